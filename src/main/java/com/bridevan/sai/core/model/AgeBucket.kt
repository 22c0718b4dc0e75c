package com.bridevan.sai.core.model

/**
 * Coarse age-difference bucket between speaker and listener, used to pick the
 * kinship pronoun (see PronounResolver).
 */
enum class AgeBucket(val labelKo: String) {
    /**
     * Adding a constant breaks PronounResolver's exhaustive when blocks until both get a branch.
     */
    Peer("또래"),
    Up("좀 위"),
    MuchUp("한참 위"),
    Down("아래"),
    MuchDown("한참 아래"),
}
