/*
 * One slang entry from a translation response: term, standard form, meaning, example.
 */
package com.bridevan.sai.data

data class SlangDto(
    val term: String,
    val standard: String,
    val meaning: String,
    val example: String,
)
