/*
 * Keeps in-memory lists of slang terms to study and publishes them as a StateFlow. Three seed
 * terms and any terms added through addPending start out pending, and markLearned moves a term to
 * learned. Each change rebuilds the whole snapshot, and terms are keyed by their trimmed,
 * lowercased text.
 */
package com.bridevan.sai.data

import com.bridevan.sai.core.model.SlangItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object LearnedTermsStore {
    private val seedTerms = linkedMapOf(
        "t" to LearnedTerm("t", "나(친한 반말)", "ê đến chưa, t đợi nãy giờ r"),
        "nãy giờ" to LearnedTerm("nãy giờ", "아까부터/지금까지", "đợi nãy giờ"),
        "vl" to LearnedTerm("vl", "강한 강조(비속)", "mệt vl"),
    )

    private val extraTerms = linkedMapOf<String, LearnedTerm>()
    private val learnedTerms = linkedMapOf<String, LearnedTerm>()

    private val _state = MutableStateFlow(buildState())
    val state: StateFlow<LearnedTermsState> = _state

    fun addPending(item: SlangItem) {
        val key = key(item.term)
        // A term already known in any map is ignored, so adding a learned term back never makes it
        // pending again.
        if (seedTerms.containsKey(key) || extraTerms.containsKey(key) || learnedTerms.containsKey(key)) return
        extraTerms[key] = item.toLearnedTerm()
        publish()
    }

    fun markLearned(item: SlangItem) {
        markLearned(item.toLearnedTerm())
    }

    fun markLearned(term: LearnedTerm) {
        learnedTerms[key(term.term)] = term
        // Seed terms stay in seedTerms; buildState hides them once they are learned.
        extraTerms.remove(key(term.term))
        publish()
    }

    private fun SlangItem.toLearnedTerm(): LearnedTerm =
        LearnedTerm(term = term, meaning = meaning, example = example)

    private fun publish() {
        _state.value = buildState()
    }

    private fun buildState(): LearnedTermsState {
        // Seeds come first, then extras in insertion order; for example, learning "VL " makes the
        // key "vl" and drops that seed from pending.
        val pending = (seedTerms + extraTerms)
            .filterKeys { it !in learnedTerms.keys }
            .values
            .toList()
        val learned = learnedTerms.values.toList()
        return LearnedTermsState(pendingTerms = pending, learnedTerms = learned)
    }

    private fun key(term: String): String = term.trim().lowercase()
}
