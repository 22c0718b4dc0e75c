package com.bridevan.sai.core.model

/** Gender label used to choose the kinship pronoun (e.g. "anh" vs "chị"). */
enum class Gender(val labelKo: String) {
    /**
     * Any value other than Male gets the female pronoun in PronounResolver.
     */
    Male("남"),
    Female("여"),
}
