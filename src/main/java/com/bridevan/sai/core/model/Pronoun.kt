package com.bridevan.sai.core.model

/** A resolved kinship pronoun pair for the two speakers. */
data class Pronoun(
    val me: String,   // how the speaker refers to themself
    val them: String, // how the speaker addresses the other person
)
