/*
 * User identity holding an id and an optional appleSubject, null by default.
 */
package com.bridevan.sai.data

data class UserDto(val id: String, val appleSubject: String? = null)
