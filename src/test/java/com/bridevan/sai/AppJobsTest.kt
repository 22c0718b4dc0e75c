/*
 * Drives MainActivity's translate screen and 내정보 tab under Robolectric through the AppRule helpers
 * (translate, tap, swap, texts, waitFor). After each job it checks what the job leaves behind: the
 * translate request count in NetLog, the result card's label and font, the slang chips and
 * LearnedTermsStore contents, the clipboard, the last TextToSpeech utterance and the free-message
 * count. NetLog and LearnedTermsStore are objects that outlive a single test, so checks compare
 * against a value read first rather than against fixed totals.
 */
package com.bridevan.sai

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import com.bridevan.sai.data.LearnedTermsStore
import com.bridevan.sai.ui.theme.BeVietnamPro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The translate screen's jobs and 내정보's balance, run from MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * translate() waits up to 10 s for viOutput to appear, so this pair must match what the server
     * answers for koText.
     */
    private val koText = "당신 밥 먹었어요?"
    private val viOutput = "bạn cơm ăn chưa?"

    @Test
    fun koreanToVietnameseShowsServerOutputLabelAndFont() {
        // NetLog.lines keeps growing across tests in the process, so the count is read first; sent
        // + 1 afterwards proves exactly one translate request, e.g. 3 before and 4 after.
        val sent = NetLog.sent("/api/v1/translate")
        compose.translate(koText, viOutput)
        assertEquals(sent + 1, NetLog.sent("/api/v1/translate"))
        // With no sheet changes the result card shows the default tone and relationship joined by
        // " · ".
        assertTrue(compose.exists("정중 · 기본 호칭"))
        val layout = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action adds the node's layout to the list; single() fails unless
        // exactly one layout was added, and its input style carries the font family the output was
        // drawn with.
        compose.onNodeWithText(viOutput).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals(BeVietnamPro, layout.single().layoutInput.style.fontFamily)
    }

    @Test
    fun swapThenVietnameseSlangShowsMergedChipsAndQueuesThem() {
        compose.translate(koText, viOutput)
        compose.swap()
        compose.waitForIdle()
        // Swapping direction must clear the previous result card.
        assertFalse(compose.exists(viOutput))
        // Clearing the input brings back the placeholder, which names Vietnamese as the source;
        // the tone and pronoun chips must be gone in this direction.
        compose.onNode(hasSetTextAction()).performTextClearance()
        assertTrue(compose.exists("번역할 베트남어 입력"))
        assertTrue(compose.exists("뜻·슬랭 자동 풀이"))
        assertFalse(compose.exists("말투 정중"))
        assertFalse(compose.exists("호칭 기본 호칭"))

        compose.translate("ê t đợi nãy giờ r", "야 나 기다려 아까부터 이미")
        // On-device matches first (their meanings win), then the term only the server knows.
        val chips = listOf("nãy giờ=아까부터/지금까지", "ê=야/저기", "t=나(친한 반말)", "r=이미/~했어", "đợi nãy giờ=한참 기다렸어")
        // The filter drops every other text on screen, so this checks both which chips appear and
        // their order.
        assertEquals(chips, compose.texts().filter { it in chips })
        // Pending and learned lists are joined because an earlier test may already have marked a
        // term learned; containsAll checks presence, not count or order.
        val stored = LearnedTermsStore.state.value.run { pendingTerms + learnedTerms }.map { it.term }
        assertTrue(stored.containsAll(listOf("nãy giờ", "ê", "đợi nãy giờ")))
    }

    @Test
    fun copyPutsOutputOnClipboard() {
        compose.translate(koText, viOutput)
        compose.tap("복사")
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // primaryClip!! fails the test if nothing was copied; item 0 holds the copied text.
        assertEquals(viOutput, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun readAloudSpeaksOutputInItsLanguage() {
        compose.translate(koText, viOutput)
        compose.tap("읽기")
        // The shadow of the newest TextToSpeech instance exposes the last spoken text and the
        // language set on it.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(viOutput, tts.lastSpokenText)
        assertEquals(Locale("vi"), tts.currentLanguage)

        compose.swap()
        compose.translate("xin chào", "안녕하세요")
        compose.tap("읽기")
        // The shadow taken before the swap is read again, so the second tap must speak through
        // that same instance, now switched to Korean.
        assertEquals("안녕하세요", tts.lastSpokenText)
        assertEquals(Locale.KOREAN, tts.currentLanguage)
    }

    @Test
    fun profileShowsBalanceThatDropsAfterTranslation() {
        compose.onNodeWithContentDescription("내정보").performClick()
        // The balance arrives from the server, so this waits for a positive count; the regex
        // rejects 0 and leading zeros.
        compose.waitUntil(10_000) { compose.texts().any { it.matches(Regex("무료 메시지 [1-9]\\d*개")) } }
        // Keeping only digits turns "무료 메시지 12개" into 12.
        val before = compose.texts().first { it.startsWith("무료 메시지") }.filter(Char::isDigit).toInt()
        compose.onNodeWithContentDescription("번역").performClick()
        compose.translate(koText, viOutput)
        compose.onNodeWithContentDescription("내정보").performClick()
        // One translation costs one message, e.g. 12 becomes 11.
        compose.waitFor("무료 메시지 ${before - 1}개")

        // Another install (no saved data, then the app's start) signs in as a device of its own.
        val app = compose.activity.application
        // commit() finishes clearing the "sai" preferences before onCreate runs again, so the app
        // starts with no saved data.
        app.getSharedPreferences("sai", Context.MODE_PRIVATE).edit().clear().commit()
        app.onCreate()
        // Leaving and re-entering 내정보 makes it show the profile after the new start.
        compose.onNodeWithContentDescription("번역").performClick()
        compose.onNodeWithContentDescription("내정보").performClick()
        // The new sign-in shows the first reading again, not the lowered one.
        compose.waitFor("무료 메시지 ${before}개")
    }

    @Test
    fun blankTextShowsMessageAndSendsNothing() {
        // The whole log size is used, not sent(path), so any logged request or response at all
        // would fail the test.
        val sent = NetLog.lines.size
        compose.tap("번역하기")
        compose.waitFor("번역할 문장을 입력하세요.")
        // Spaces only count as blank too and give the same message.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.tap("번역하기")
        compose.waitFor("번역할 문장을 입력하세요.")
        assertEquals(sent, NetLog.lines.size)
    }
}
