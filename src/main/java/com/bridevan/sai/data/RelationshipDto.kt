/*
 * Relationship fields, an age bucket and two genders, sent with translations.
 */
package com.bridevan.sai.data

data class RelationshipDto(val ageBucket: String, val genderThem: String, val genderSelf: String)
