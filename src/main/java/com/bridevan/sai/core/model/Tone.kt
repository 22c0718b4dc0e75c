package com.bridevan.sai.core.model

/**
 * Output tone for a translation.
 */
enum class Tone(val labelKo: String) {
    /**
     * labelKo holds the Korean label; TranslationResult keeps the constant itself in toneUsed.
     */
    Natural("자연스럽게"),
    Polite("정중"),
    Friendly("친근"),
    Firm("단호"),
    Literal("직역"),
}
