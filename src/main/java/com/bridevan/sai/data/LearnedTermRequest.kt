/*
 * Term and meaning pair, without the example that LearnedTerm holds.
 */
package com.bridevan.sai.data

data class LearnedTermRequest(
    val term: String,
    val meaning: String,
)
