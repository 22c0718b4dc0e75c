/*
 * Smoke-checks navigation from launch: the translate screen shows 사이 and 번역하기, and each bottom
 * tab, found by content description, shows a text of its own screen. Going back to 번역 must show
 * its title again.
 */
package com.bridevan.sai

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun launcherShowsTranslateAndEachTabShowsItsScreen() {
        // The compose rule waits for the UI to go idle before each check, so no waitFor is needed
        // between clicks.
        compose.onNodeWithText("사이").assertExists()
        compose.onNodeWithText("번역하기").assertExists()
        compose.onNodeWithContentDescription("통역").performClick()
        compose.onNodeWithText("준비 중이에요").assertExists()
        compose.onNodeWithContentDescription("학습").performClick()
        compose.onNodeWithText("받은 메시지 → 단어장").assertExists()
        compose.onNodeWithContentDescription("내정보").performClick()
        compose.onNodeWithText("설정").assertExists()
        // Returning to 번역 checks the tab comes back, not just the first launch.
        compose.onNodeWithContentDescription("번역").performClick()
        compose.onNodeWithText("사이").assertExists()
    }
}
