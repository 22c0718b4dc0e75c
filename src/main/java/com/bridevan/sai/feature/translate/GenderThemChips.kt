/*
 * Same chip row as GenderSelfChips but bound to state.genderThem and onGenderThem, so this choice
 * is read and reported separately.
 */
package com.bridevan.sai.feature.translate

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.ui.components.SaiSelectChip

/**
 * Chip text is each Gender's labelKo, in enum order.
 */
fun GenderThemChips(
    state: TranslateUiState,
    onGenderThem: (Gender) -> Unit,
): (@Composable FlowRowScope.() -> Unit) = {
    Gender.entries.forEach { g ->
        SaiSelectChip(
            text = g.labelKo,
            selected = state.genderThem == g,
            onClick = { onGenderThem(g) },
        )
    }
}
