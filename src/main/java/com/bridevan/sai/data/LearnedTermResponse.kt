/*
 * Term and meaning, plus an optional createdAt string defaulting to null.
 */
package com.bridevan.sai.data

data class LearnedTermResponse(
    val term: String,
    val meaning: String,
    val createdAt: String? = null,
)
