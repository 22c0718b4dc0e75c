package com.bridevan.sai.core

import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.core.model.Pronoun

/**
 * Maps an age-difference bucket (plus both speakers' genders) to a
 * Vietnamese kinship pronoun pair. Deterministic and offline.
 *
 * Age here is a coarse distance, not a birth year:
 *   Peer     = similar age
 *   Up       = the other person is a bit older
 *   MuchUp   = the other person is clearly older (elder)
 *   Down     = the other person is a bit younger
 *   MuchDown = the other person is clearly younger
 *
 * Pronoun[them] = how to address the other person.
 * Pronoun[me]   = how the speaker refers to themself toward that person.
 *
 * NOTE: these are reasonable general rules. Regional/family nuance (north vs
 * south Vietnam, in-law paths, etc.) differs — treat as suggestions.
 */
object PronounResolver {
    /**
     * Gender only matters for the older party: genderThem for Up and MuchUp, genderSelf for Down
     * and MuchDown.
     */
    fun resolve(ageBucket: AgeBucket, genderThem: Gender, genderSelf: Gender): Pronoun {
        // Peer, Down and MuchDown give the same address term whatever genderThem is.
        val them = when (ageBucket) {
            AgeBucket.Peer -> "bạn"
            AgeBucket.Up -> if (genderThem == Gender.Male) "anh" else "chị"
            AgeBucket.MuchUp -> if (genderThem == Gender.Male) "chú" else "cô"
            AgeBucket.Down -> "em"
            AgeBucket.MuchDown -> "cháu"
        }
        // Mirrors the them table: for example, Up yields them anh or chị and me em.
        val me = when (ageBucket) {
            AgeBucket.Peer -> "mình"
            AgeBucket.Up -> "em"
            AgeBucket.MuchUp -> "cháu"
            AgeBucket.Down -> if (genderSelf == Gender.Male) "anh" else "chị"
            AgeBucket.MuchDown -> if (genderSelf == Gender.Male) "chú" else "cô"
        }
        return Pronoun(me = me, them = them)
    }
}
