package com.bridevan.sai.core.model

/** Direction of a Korean↔Vietnamese translation. */
enum class Direction {
    KoToVi,
    ViToKo,
    ;

    /**
     * With only two constants, swapping twice always returns the original direction.
     */
    fun swapped(): Direction = if (this == KoToVi) ViToKo else KoToVi
}
