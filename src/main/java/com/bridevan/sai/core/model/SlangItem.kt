package com.bridevan.sai.core.model

/**
 * One slang / idiom entry taught by the app.
 */
data class SlangItem(
    val term: String,      // the slang term itself
    val standard: String,  // standard-language equivalent
    val meaning: String,   // explanation of the meaning
    val example: String,   // a natural example sentence
)
