/*
 * Snapshot of pending and learned terms; isLearned checks learned ones, ignoring case.
 */
package com.bridevan.sai.data

data class LearnedTermsState(
    val pendingTerms: List<LearnedTerm>,
    val learnedTerms: List<LearnedTerm>,
) {
    fun isLearned(term: String): Boolean = learnedTerms.any { it.term.equals(term, ignoreCase = true) }
}
