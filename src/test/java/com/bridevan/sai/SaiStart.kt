package com.bridevan.sai

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here (README): launches MainActivity from the manifest under Robolectric, prints
 * the text of the 번역 screen, then taps each bottom tab and prints what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class SaiStart {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun show(title: String) {
        // Gives the screen's server calls (the stand-in, README) a moment to answer.
        runCatching { compose.waitUntil(1_500) { false } }
        println("== $title: ${compose.texts().joinToString(" | ")}")
    }

    @Test
    fun start() {
        show("번역")
        listOf("통역", "학습", "내정보", "번역").forEach { tab ->
            compose.onNodeWithContentDescription(tab).performClick()
            show(tab)
        }
    }
}
