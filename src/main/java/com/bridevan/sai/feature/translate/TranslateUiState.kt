/*
 * Holds the translate screen's state as one immutable value whose pronoun and labels derive from
 * constructor fields, so each copy() recomputes them.
 */
package com.bridevan.sai.feature.translate

import com.bridevan.sai.core.PronounResolver
import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Direction
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.core.model.Pronoun
import com.bridevan.sai.core.model.Tone
import com.bridevan.sai.core.model.TranslationResult

data class TranslateUiState(
    val direction: Direction = Direction.KoToVi,
    val sourceText: String = "",
    val tone: Tone = Tone.Polite,
    val useRelationship: Boolean = false,
    val ageBucket: AgeBucket = AgeBucket.Up,
    val genderThem: Gender = Gender.Male,
    val genderSelf: Gender = Gender.Female,
    val result: TranslationResult? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isRelationshipSheetOpen: Boolean = false,
    val isLearningExpanded: Boolean = false,
) {
    /**
     * Body property: computed once per instance and excluded from equals, hashCode and toString.
     */
    val activePronoun: Pronoun = PronounResolver.resolve(ageBucket, genderThem, genderSelf)
    
    /**
     * When off, shows a fixed default label instead of the "me→them" pronoun pair.
     */
    val relationshipLabel: String = if (useRelationship) {
        "${activePronoun.me}→${activePronoun.them}"
    } else {
        "기본 호칭"
    }

    /**
     * Same choice as relationshipLabel, prefixed by the tone label and " · ".
     */
    val appliedLabel: String = if (useRelationship) {
        "${tone.labelKo} · ${activePronoun.me}→${activePronoun.them}"
    } else {
        "${tone.labelKo} · 기본 호칭"
    }
}
