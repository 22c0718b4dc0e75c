/*
 * Translation result with token, credit and balance figures; omitted constructor arguments default
 * to null, zero or an empty slang list.
 */
package com.bridevan.sai.data

data class TranslateResponse(
    val output: String,
    val pronoun: PronounDto? = null,
    val toneUsed: String? = null,
    val tokensIn: Int = 0,
    val tokensOut: Int = 0,
    val creditsSpent: Int = 0,
    val balance: Int = 0,
    val slang: List<SlangDto> = emptyList(),
)
