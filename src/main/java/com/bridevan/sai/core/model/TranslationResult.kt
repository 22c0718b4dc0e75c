package com.bridevan.sai.core.model

/**
 * Result of a translation job.
 *
 * Fields other than the output are optional because a result may not have them.
 */
data class TranslationResult(
    val output: String,                 // main translated text / formatted result
    val pronoun: Pronoun? = null,       // how to address each other
    val toneUsed: Tone? = null,         // which tone this output is
    val slang: List<SlangItem> = emptyList(),
    val creditsSpent: Int = 0,
    val balance: Int = 0,
)
