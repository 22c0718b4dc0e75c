/*
 * Tests TranslateViewModel with no network. RecordingApi implements SaiApiService: it records each
 * device sign-in and each translate call with its Authorization header, and answers with whatever
 * the swappable reply lambda returns. The translate helper sets the text, starts translate and
 * idles the main looper, so the posted work has run before the assertions. Tests then read
 * api.sent and api.auths for what went out and vm.uiState for what the screen would show.
 */
package com.bridevan.sai.feature.translate

import android.os.Looper
import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Direction
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.core.model.Pronoun
import com.bridevan.sai.core.model.Tone
import com.bridevan.sai.data.AuthResponse
import com.bridevan.sai.data.Config
import com.bridevan.sai.data.DeviceAuthRequest
import com.bridevan.sai.data.LearnedTermRequest
import com.bridevan.sai.data.LearnedTermResponse
import com.bridevan.sai.data.MeResponse
import com.bridevan.sai.data.RelationshipDto
import com.bridevan.sai.data.SaiApiService
import com.bridevan.sai.data.SlangDto
import com.bridevan.sai.data.TranslateRequest
import com.bridevan.sai.data.TranslateResponse
import com.bridevan.sai.data.UserDto
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** What the view model sends and shows, against a recording SaiApiService. */
@RunWith(RobolectricTestRunner::class)
class TranslateViewModelTest {
    /**
     * reply is a var so a test can change the answer between calls; it may also throw, to give a
     * failing call.
     */
    private class RecordingApi(var reply: () -> TranslateResponse) : SaiApiService {
        val auths = mutableListOf<DeviceAuthRequest>()
        val sent = mutableListOf<Pair<String, TranslateRequest>>()
        override suspend fun authDevice(request: DeviceAuthRequest) =
            AuthResponse("jwt-${auths.size}", UserDto("u1")).also { auths += request }
        override suspend fun me(authorization: String) = MeResponse()
        override suspend fun translate(authorization: String, request: TranslateRequest): TranslateResponse {
            sent += authorization to request
            return reply()
        }
        override suspend fun addLearnedTerm(authorization: String, request: LearnedTermRequest) =
            LearnedTermResponse(request.term, request.meaning)
    }

    /**
     * The default answer reports tone "friendly" and balance 7, with no slang.
     */
    private val api = RecordingApi { TranslateResponse(output = "xin chào", toneUsed = "friendly", balance = 7) }
    /**
     * JUnit builds a new instance per test, so each test gets its own api and view model.
     */
    private val vm = TranslateViewModel(api)

    private fun translate(text: String) {
        vm.updateText(text)
        vm.translate()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun requestCarriesRelationshipOnlyWhenOnAndKoreanToVietnamese() {
        translate("안녕")
        // Defaults: no relationship and tone "polite".
        assertEquals(TranslateRequest("ko2vi", "안녕", null, "polite"), api.sent[0].second)

        vm.selectAgeBucket(AgeBucket.MuchDown)
        vm.selectGenderSelf(Gender.Male)
        vm.selectTone(Tone.Literal)
        translate("안녕")
        // No setRelationshipEnabled(true) came first, yet the relationship is sent, so these picks
        // switch it on.
        assertEquals(TranslateRequest("ko2vi", "안녕", RelationshipDto("muchDown", "m", "m"), "literal"), api.sent[1].second)

        vm.setRelationshipEnabled(false)
        translate("안녕")
        assertNull(api.sent[2].second.relationship)

        vm.setRelationshipEnabled(true)
        vm.swapDirection()
        translate("chào")
        // Vietnamese-to-Korean drops the relationship even while enabled; the chosen tone is kept.
        assertEquals(TranslateRequest("vi2ko", "chào", null, "literal"), api.sent[3].second)

        // One device sign-in per view model, its token on every call.
        assertEquals(listOf(DeviceAuthRequest(Config.deviceSessionId)), api.auths)
        // One distinct header means every call used the first token.
        assertEquals(setOf("Bearer jwt-0"), api.sent.map { it.first }.toSet())
    }

    @Test
    fun resultFallsBackToRequestedToneAndLocalPronoun() {
        translate("안녕")
        var result = vm.uiState.value.result!!
        // The server's "friendly" replaces the requested polite tone; with the relationship off
        // there is no pronoun.
        assertEquals(Tone.Friendly, result.toneUsed)
        assertEquals(7, result.balance)
        assertNull(result.pronoun)

        // A null toneUsed falls back to the requested Polite, and the pronoun pair em/anh is
        // worked out on the device from the default relationship.
        api.reply = { TranslateResponse(output = "em chào anh", toneUsed = null) }
        vm.setRelationshipEnabled(true)
        translate("안녕")
        result = vm.uiState.value.result!!
        assertEquals(Tone.Polite, result.toneUsed)
        assertEquals(Pronoun(me = "em", them = "anh"), result.pronoun)
    }

    @Test
    fun vietnameseSlangMergesDeviceAndServerTerms() {
        api.reply = {
            TranslateResponse(
                output = "야", slang = listOf(SlangDto("Ko ", "không", "서버 뜻", "x"), SlangDto("bik", "biết", "알아", "ko bik")),
            )
        }
        vm.swapDirection()
        translate("ko bik")
        // The device meaning for ko beats the server's "Ko ", and bik is appended.
        assertEquals(listOf("ko" to "아니/없어", "bik" to "알아"), vm.uiState.value.result!!.slang.map { it.term to it.meaning })
    }

    @Test
    fun blankTextSendsNothing() {
        translate("  \n ")
        assertEquals("번역할 문장을 입력하세요.", vm.uiState.value.errorMessage)
        // A sum of 0 means neither a sign-in nor a translate call was made.
        assertEquals(0, api.sent.size + api.auths.size)
    }

    @Test
    fun failedCallsShowTheirMessageAndStopLoading() {
        api.reply = { throw HttpException(Response.error<Any>(402, "{}".toResponseBody())) }
        translate("안녕")
        // An HttpException's own message is shown as is.
        assertEquals("HTTP 402 Response.error()", vm.uiState.value.errorMessage)
        assertFalse(vm.uiState.value.isLoading)

        api.reply = { throw IOException() }
        translate("안녕")
        // A connection failure gets a fixed Korean message instead.
        assertEquals("번역 서버에 연결하지 못했어요.", vm.uiState.value.errorMessage)
        assertFalse(vm.uiState.value.isLoading)
        // A failed call leaves the direction unchanged.
        assertEquals(Direction.KoToVi, vm.uiState.value.direction)
    }
}
