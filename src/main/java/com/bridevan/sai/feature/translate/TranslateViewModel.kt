/*
 * Holds the translation screen's state in one StateFlow, which each setter changes by copying it,
 * and sends translation requests to the remote service. translate() reads a snapshot of that state
 * and gets a bearer token from ensureSessionToken, which fetches a device JWT once and then reuses
 * it. It then builds the request and, on success, maps the response into a TranslationResult,
 * queues its slang items as pending learned terms and stores the result. On failure it stores an
 * error message. The top-level extensions convert age buckets and tone strings between enum and
 * API form.
 */
package com.bridevan.sai.feature.translate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Direction
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.core.model.Pronoun
import com.bridevan.sai.core.model.SlangItem
import com.bridevan.sai.core.model.Tone
import com.bridevan.sai.core.model.TranslationResult
import com.bridevan.sai.data.ApiClient
import com.bridevan.sai.data.Config
import com.bridevan.sai.data.DeviceAuthRequest
import com.bridevan.sai.data.LearnedTermRequest
import com.bridevan.sai.data.LearnedTermsStore
import com.bridevan.sai.data.RelationshipDto
import com.bridevan.sai.data.SaiApiService
import com.bridevan.sai.data.SlangSeed
import com.bridevan.sai.data.TranslateRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

class TranslateViewModel(
    private val api: SaiApiService = ApiClient.service
) : ViewModel() {
    /**
     * Every mutation goes through update, which applies the change atomically to the latest value,
     * so overlapping setters and coroutine callbacks never overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(TranslateUiState())
    val uiState: StateFlow<TranslateUiState> = _uiState.asStateFlow()

    /**
     * Cached JWT kept outside the UI state. It is null until the first authenticated call and
     * reused afterwards.
     */
    private var sessionToken: String? = null

    /**
     * Editing the text clears a stale error but leaves the last result visible.
     */
    fun updateText(text: String) {
        _uiState.update { current ->
            current.copy(sourceText = text, errorMessage = null)
        }
    }

    /**
     * The old result is dropped because it was produced for the other direction. The source text
     * is kept so the same sentence can be retranslated.
     */
    fun swapDirection() {
        _uiState.update { current ->
            current.copy(
                direction = current.direction.swapped(),
                result = null,
                errorMessage = null,
                isLearningExpanded = false
            )
        }
    }

    fun openRelationshipSheet() {
        _uiState.update { it.copy(isRelationshipSheetOpen = true) }
    }

    fun closeRelationshipSheet() {
        _uiState.update { it.copy(isRelationshipSheetOpen = false) }
    }

    fun setRelationshipEnabled(enabled: Boolean) {
        _uiState.update { current ->
            current.copy(useRelationship = enabled, errorMessage = null)
        }
    }

    fun selectTone(tone: Tone) {
        _uiState.update { current ->
            current.copy(tone = tone, errorMessage = null)
        }
    }

    /**
     * Picking an age bucket or either gender also switches useRelationship on, so the choice takes
     * effect without a separate toggle.
     */
    fun selectAgeBucket(ageBucket: AgeBucket) {
        _uiState.update { current ->
            current.copy(ageBucket = ageBucket, useRelationship = true, errorMessage = null)
        }
    }

    fun selectGenderThem(gender: Gender) {
        _uiState.update { current ->
            current.copy(genderThem = gender, useRelationship = true, errorMessage = null)
        }
    }

    fun selectGenderSelf(gender: Gender) {
        _uiState.update { current ->
            current.copy(genderSelf = gender, useRelationship = true, errorMessage = null)
        }
    }

    fun toggleLearningExpanded() {
        _uiState.update { current ->
            current.copy(isLearningExpanded = !current.isLearningExpanded)
        }
    }

    /**
     * The local store is written synchronously before the coroutine starts, so the term counts as
     * learned even if token fetching or the upload fails. runCatching discards those failures.
     */
    fun markTermLearned(item: SlangItem) {
        LearnedTermsStore.markLearned(item)
        viewModelScope.launch {
            // Server sync is best-effort; the local store is already updated.
            runCatching {
                val token = ensureSessionToken()
                api.addLearnedTerm(
                    authorization = "Bearer $token",
                    request = LearnedTermRequest(
                        term = item.term,
                        meaning = item.meaning
                    )
                )
            }
        }
    }

    fun translate() {
        // Read once so the request and the later result mapping both use the values from the
        // moment of the call, even if the user edits fields while loading.
        val snapshot = _uiState.value
        // Whitespace-only text counts as blank, so it gets the error without any network call.
        if (snapshot.sourceText.isBlank()) {
            _uiState.update {
                it.copy(errorMessage = "번역할 문장을 입력하세요.")
            }
            return
        }

        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    isLearningExpanded = false,
                    errorMessage = null
                )
            }

            val result = runCatching {
                val token = ensureSessionToken()
                api.translate(
                    authorization = "Bearer $token",
                    request = TranslateRequest(
                        direction = if (snapshot.direction == Direction.KoToVi) "ko2vi" else "vi2ko",
                        text = snapshot.sourceText,
                        relationship = if (snapshot.direction == Direction.KoToVi && snapshot.useRelationship) {
                            // Relationship data is sent only for Korean-to-Vietnamese. For
                            // example, ViToKo with useRelationship on still sends null here.
                            snapshot.toRelationshipDto()
                        } else {
                            null
                        },
                        tone = snapshot.tone.name.lowercase(Locale.ROOT)
                    )
                )
            }

            result
                .onSuccess { response ->
                    val apiSlang = response.slang.map { s ->
                        SlangItem(
                            term = s.term,
                            standard = s.standard,
                            meaning = s.meaning,
                            example = s.example
                        )
                    }
                    // For Vietnamese-to-Korean, the API items pass through SlangSeed.mergeMatches
                    // together with the source text. Korean-to-Vietnamese uses the API list
                    // unchanged. Each item in the resulting list is then added to the pending
                    // store.
                    val mergedSlang = when (snapshot.direction) {
                        Direction.ViToKo -> SlangSeed.mergeMatches(snapshot.sourceText, apiSlang)
                        Direction.KoToVi -> apiSlang
                    }
                    mergedSlang.forEach { LearnedTermsStore.addPending(it) }
                    // The pronoun prefers the server's value and falls back to the local
                    // activePronoun only when relationship mode was on. toneUsed is parsed with
                    // toTone, which returns the requested tone when the server's string is missing
                    // or unknown.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            result = TranslationResult(
                                output = response.output,
                                pronoun = response.pronoun?.let { pronoun ->
                                    Pronoun(me = pronoun.me, them = pronoun.them)
                                } ?: if (snapshot.useRelationship) snapshot.activePronoun else null,
                                toneUsed = response.toneUsed.toTone(snapshot.tone),
                                slang = mergedSlang,
                                creditsSpent = response.creditsSpent,
                                balance = response.balance
                            )
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // Uses the exception's message when it has one, otherwise a fixed fallback
                        // text.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "번역 서버에 연결하지 못했어요."
                        )
                    }
                }
        }
    }

    /**
     * A blank cached token counts as missing. In that case it authenticates with
     * Config.deviceSessionId, stores the returned JWT and returns it. An exception from authDevice
     * leaves the cache unchanged.
     */
    private suspend fun ensureSessionToken(): String {
        sessionToken?.takeIf(String::isNotBlank)?.let { return it }
        val auth = api.authDevice(DeviceAuthRequest(deviceId = Config.deviceSessionId))
        sessionToken = auth.jwt
        return auth.jwt
    }

    /**
     * Any gender other than Male is sent as "f".
     */
    private fun TranslateUiState.toRelationshipDto(): RelationshipDto {
        return RelationshipDto(
            ageBucket = ageBucket.apiValue(),
            genderThem = if (genderThem == Gender.Male) "m" else "f",
            genderSelf = if (genderSelf == Gender.Male) "m" else "f"
        )
    }
}

/**
 * Only the first character of the enum name is lowercased, so an entry named like FortyPlus would
 * become fortyPlus.
 */
internal fun AgeBucket.apiValue(): String = name.replaceFirstChar { it.lowercase() }
/**
 * Case-insensitive match; unknown, empty or missing input yields the default.
 */
internal fun String?.toTone(default: Tone): Tone = Tone.entries.firstOrNull { it.name.equals(this, true) } ?: default
