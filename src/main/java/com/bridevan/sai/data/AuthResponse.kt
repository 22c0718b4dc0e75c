/*
 * Response body pairing a jwt token string with its UserDto.
 */
package com.bridevan.sai.data

data class AuthResponse(
    val jwt: String,
    val user: UserDto,
)
