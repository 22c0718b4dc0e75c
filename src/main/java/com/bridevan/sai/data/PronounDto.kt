/*
 * Pair of pronoun strings, one for me and one for them.
 */
package com.bridevan.sai.data

data class PronounDto(
    val me: String,
    val them: String,
)
