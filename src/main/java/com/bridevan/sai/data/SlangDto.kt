package com.bridevan.sai.data

// --- translate ---------------------------------------------------------------

data class SlangDto(
    val term: String,
    val standard: String,
    val meaning: String,
    val example: String,
)
