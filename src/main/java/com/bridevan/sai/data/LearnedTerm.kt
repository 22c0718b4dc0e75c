/*
 * One slang term with its meaning and an example sentence.
 */
package com.bridevan.sai.data

data class LearnedTerm(
    val term: String,
    val meaning: String,
    val example: String,
)
