/*
 * Tests SlangSeed on plain strings, with no UI. match must find only whole terms, ignore case and
 * return them in a fixed order. mergeMatches must keep the device's items first and add only the
 * server terms the device lacks.
 */
package com.bridevan.sai.data

import com.bridevan.sai.core.model.SlangItem
import org.junit.Assert.assertEquals
import org.junit.Test

class SlangSeedTest {
    private fun terms(text: String) = SlangSeed.match(text).map { it.term }

    @Test
    fun matchesWholeTermsOnlyLongestFirst() {
        // đợi alone is no hit, and nãy giờ comes first though it appears last but one, so order is
        // not position in the text.
        assertEquals(listOf("nãy giờ", "ê", "t", "r"), terms("ê t đợi nãy giờ r"))
        // Upper case still matches; the comma and the ! count as term boundaries.
        assertEquals(listOf("u là trời", "ko"), terms("U LÀ TRỜI, ko!"))
        // Letters, digits or _ beside a term hide it: tôi, trời, r2, _t are no hits.
        assertEquals(emptyList<String>(), terms("tôi trời r2 _t kora"))
        assertEquals(emptyList<String>(), terms("xin chào"))
    }

    @Test
    fun mergeKeepsDeviceItemsFirstAndAppendsServerOnlyTerms() {
        val server = listOf(
            SlangItem(" R ", "rồi", "서버 뜻", "x"),
            SlangItem("bik", "biết", "알아", "ko bik"),
        )
        val merged = SlangSeed.mergeMatches("ăn r", server)
        // Server " R " equals device "r" after trim and case, so the device meaning wins and only
        // bik is appended.
        assertEquals(listOf("r" to "이미/~했어", "bik" to "알아"), merged.map { it.term to it.meaning })
        // With no device matches the server list comes back unchanged.
        assertEquals(server, SlangSeed.mergeMatches("xin chào", server))
    }
}
