/*
 * Builds a FlowRow content lambda with one chip per AgeBucket entry, in enum order; only the entry
 * equal to state.ageBucket shows as selected.
 */
package com.bridevan.sai.feature.translate

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.ui.components.SaiSelectChip

/**
 * Taps only report the bucket to onAgeBucket; the highlight moves once state changes.
 */
fun AgeBucketChips(
    state: TranslateUiState,
    onAgeBucket: (AgeBucket) -> Unit,
): (@Composable FlowRowScope.() -> Unit) = {
    AgeBucket.entries.forEach { age ->
        SaiSelectChip(
            text = age.labelKo,
            selected = state.ageBucket == age,
            onClick = { onAgeBucket(age) },
        )
    }
}
