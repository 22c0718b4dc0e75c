/*
 * Checks how slang found in translations becomes vocabulary: the unknown-word count and per-term
 * 외움 buttons on the result card, the 학습 tab's pending cards, and LearnedTermsStore's key rules.
 * Marking a term learned should be followed by a POST to /api/v1/learned, seen as a 200 line in
 * NetLog. Helpers parse numbers out of the on-screen texts. Because NetLog and the store persist
 * across tests, each check compares with a value read just before acting.
 */
package com.bridevan.sai

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.bridevan.sai.core.model.SlangItem
import com.bridevan.sai.data.LearnedTerm
import com.bridevan.sai.data.LearnedTermsStore
import com.bridevan.sai.data.SlangSeed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LearningTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Takes the first text starting with the prefix and parses the rest, "모르는 단어 4" giving 4;
     * toInt throws if anything else follows the number.
     */
    private fun unknownCount() =
        compose.texts().first { it.startsWith("모르는 단어 ") }.removePrefix("모르는 단어 ").toInt()

    /**
     * Keeps only digits, so "오늘 외운 카드 3개" gives 3.
     */
    private fun learnedToday() =
        compose.texts().first { it.startsWith("오늘 외운 카드") }.filter(Char::isDigit).toInt()

    /** POST v1/learned calls that the stand-in answered with 200. */
    private fun learnedSynced() = NetLog.lines.count { it.startsWith("<-- 200") && it.contains("/api/v1/learned") }

    /**
     * Passes once at least one more 200 response than before has been logged; fails after 10 s.
     */
    private fun awaitSync(before: Int) = compose.waitUntil(10_000) { learnedSynced() > before }

    @Test
    fun resultTermsAreLearnedInline() {
        compose.swap()
        compose.translate("u là trời, thả thính lắm z", "u là trời, thả thính 많이 그래")
        val count = unknownCount()
        assertEquals(4, count) // u là trời, thả thính, lắm on the device; z from the server
        // Tapping the count shows a button per unknown term, such as "z 외움".
        compose.tap("모르는 단어 $count")
        compose.waitFor("z 외움")
        // Read before tapping so awaitSync waits for the request this tap causes.
        val synced = learnedSynced()
        compose.tap("z 외움")
        assertTrue(LearnedTermsStore.state.value.isLearned("z"))
        // The count drops by one, 4 to 3, and z's button goes away.
        compose.waitFor("모르는 단어 ${count - 1}")
        assertFalse(compose.exists("z 외움"))
        awaitSync(synced)
    }

    @Test
    fun learnTabCardsMoveToLearnedUntilNoneLeft() {
        compose.onNodeWithContentDescription("학습").performClick()
        compose.waitForIdle()
        // Read from the store before tapping; the first pending card's meaning and example must be
        // on screen.
        val pending = LearnedTermsStore.state.value.pendingTerms
        assertTrue(pending.isNotEmpty())
        assertTrue(compose.exists(pending[0].meaning) && compose.exists(pending[0].example))
        val learned = learnedToday()
        val synced = learnedSynced()
        // onAllNodesWithText matches whole texts by default, so "z 외움"-style buttons are not
        // picked, only the cards' 외움.
        compose.onAllNodesWithText("외움")[0].performScrollTo().performClick()
        compose.waitFor("오늘 외운 카드 ${learned + 1}개")
        assertTrue(LearnedTermsStore.state.value.isLearned(pending[0].term))
        awaitSync(synced)
        // Each tap must remove a card, otherwise this loop never ends.
        while (compose.exists("외움")) compose.onAllNodesWithText("외움")[0].performScrollTo().performClick()
        compose.waitFor("새로 걸린 단어가 아직 없어요")
        // The day's count rises by the pending size read at the start, e.g. 2 + 5 = 7.
        assertEquals(learned + pending.size, learnedToday())
    }

    @Test
    fun storeKeysTrimLowercaseAndKeepOneEntry() {
        val store = LearnedTermsStore
        val pendingBefore = store.state.value.pendingTerms.size
        // "  Ơi Zời " and "ơi zời" share a key after trim and lowercase, so the second add is
        // dropped and the first meaning stays.
        store.addPending(SlangItem("  Ơi Zời ", "ôi trời", "세상에", "ơi zời ơi"))
        store.addPending(SlangItem("ơi zời", "ôi trời", "다른 뜻", "x"))
        assertEquals(pendingBefore + 1, store.state.value.pendingTerms.size)
        assertEquals("세상에", store.state.value.pendingTerms.last().meaning)

        store.markLearned(LearnedTerm("VL ", "강한 강조(비속)", "mệt vl"))
        assertFalse(store.state.value.pendingTerms.any { it.term == "vl" })
        // A term already learned is not added back to pending.
        store.addPending(SlangItem("vl", "vãi", "강조", "mệt vl"))
        assertFalse(store.state.value.pendingTerms.any { it.term == "vl" })

        val learnedBefore = store.state.value.learnedTerms.size
        store.markLearned(LearnedTerm("ơi zời", "세상에", "ơi zời ơi"))
        // Two case variants give one learned entry and clear the pending one.
        store.markLearned(LearnedTerm("Ơi Zời", "세상에!", "ơi zời ơi"))
        assertEquals(learnedBefore + 1, store.state.value.learnedTerms.size)
        assertFalse(store.state.value.pendingTerms.any { it.term.trim().lowercase() == "ơi zời" })

        // A term the device finds that the store also seeds stays one card, pending or learned.
        val nayGio = SlangSeed.match("đợi nãy giờ").single()
        store.addPending(nayGio)
        // Counts entries with the seed's meaning across both lists; exactly one means no duplicate
        // card.
        assertEquals(1, store.state.value.run { pendingTerms + learnedTerms }.count { it.meaning == nayGio.meaning })
        store.markLearned(nayGio)
        assertFalse(store.state.value.pendingTerms.any { it.meaning == nayGio.meaning })
    }
}
