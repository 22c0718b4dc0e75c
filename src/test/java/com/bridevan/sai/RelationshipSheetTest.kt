/*
 * Covers the relationship sheet that sets pronouns and tone for the next Korean-to-Vietnamese
 * translation. One test works through the UI: picks in the sheet change its preview, the chip
 * labels and the label on the next result. The other calls PronounResolver and TranslateUiState
 * directly to check the pronoun table by age bucket and gender, and the label properties built
 * from them.
 */
package com.bridevan.sai

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bridevan.sai.core.PronounResolver
import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.core.model.Tone
import com.bridevan.sai.feature.translate.TranslateUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelationshipSheetTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun sheetPicksChangeLabelsAndTheNextRequest() {
        compose.onNodeWithText("호칭 기본 호칭").performClick()
        compose.waitFor("이번 번역 설정")
        compose.onNodeWithText("호칭 적용").performClick()
        // The preview reads me→them, here the pair for the default age bucket.
        compose.waitFor("em→anh")
        compose.onNodeWithText("한참 위").performClick()
        compose.onAllNodesWithText("여")[0].performClick() // 상대 성별 comes before 내 성별
        compose.onNodeWithText("친근").performClick()
        // After the picks the female "them" pronoun cô and its matching "me" cháu come from the
        // same table row.
        compose.waitFor("cháu→cô")
        compose.onNodeWithText("완료").performClick()
        // The sheet title disappearing shows the sheet has closed.
        compose.waitUntil(10_000) { !compose.exists("이번 번역 설정") }
        assertTrue(compose.exists("호칭 cháu→cô"))
        assertTrue(compose.exists("말투 친근"))

        // The stand-in addresses 당신 with the pronoun of the relationship it was sent.
        compose.translate("당신 밥 먹었어요?", "cô cơm ăn chưa?")
        // The result card joins the tone used and the pronoun pair with " · ".
        assertTrue(compose.exists("친근 · cháu→cô"))
    }

    @Test
    fun pronounTableAndLabels() {
        // The second argument drives them and the third drives me; each lambda varies only one
        // gender and fixes the other to Male.
        val them = { age: AgeBucket, g: Gender -> PronounResolver.resolve(age, g, Gender.Male).them }
        val me = { age: AgeBucket, g: Gender -> PronounResolver.resolve(age, Gender.Male, g).me }
        // Lists follow AgeBucket.entries order.
        assertEquals(listOf("bạn", "anh", "chú", "em", "cháu"), AgeBucket.entries.map { them(it, Gender.Male) })
        assertEquals(listOf("bạn", "chị", "cô", "em", "cháu"), AgeBucket.entries.map { them(it, Gender.Female) })
        assertEquals(listOf("mình", "em", "cháu", "anh", "chú"), AgeBucket.entries.map { me(it, Gender.Male) })
        assertEquals(listOf("mình", "em", "cháu", "chị", "cô"), AgeBucket.entries.map { me(it, Gender.Female) })

        // With the relationship off, the label stays 기본 호칭 even for a non-default age bucket.
        val off = TranslateUiState(tone = Tone.Firm, ageBucket = AgeBucket.Down)
        assertEquals("기본 호칭", off.relationshipLabel)
        assertEquals("단호 · 기본 호칭", off.appliedLabel)
        val on = off.copy(useRelationship = true)
        // For Down, em is the "them" entry for either gender and chị the female "me" entry in the
        // table above, so the default self gender here is female.
        assertEquals("chị→em", on.relationshipLabel)
        assertEquals("단호 · chị→em", on.appliedLabel)
        assertFalse(on.isRelationshipSheetOpen)
    }
}
