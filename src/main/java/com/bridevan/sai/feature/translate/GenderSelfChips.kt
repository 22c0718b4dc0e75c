/*
 * Builds a FlowRow content lambda with one chip per Gender entry for the user's own gender,
 * selecting the one equal to state.genderSelf.
 */
package com.bridevan.sai.feature.translate

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.ui.components.SaiSelectChip

/**
 * The chip's selected look comes from state, so a tap shows no change until the caller updates
 * genderSelf.
 */
fun GenderSelfChips(
    state: TranslateUiState,
    onGenderSelf: (Gender) -> Unit,
): (@Composable FlowRowScope.() -> Unit) = {
    Gender.entries.forEach { g ->
        SaiSelectChip(
            text = g.labelKo,
            selected = state.genderSelf == g,
            onClick = { onGenderSelf(g) },
        )
    }
}
