/*
 * Builds a FlowRow content lambda with one chip per Tone entry, selecting the entry equal to
 * state.tone and passing taps to onTone.
 */
package com.bridevan.sai.feature.translate

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.bridevan.sai.core.model.Tone
import com.bridevan.sai.ui.components.SaiSelectChip

/**
 * Selection follows state, not the tap itself.
 */
fun ToneChips(
    state: TranslateUiState,
    onTone: (Tone) -> Unit,
): (@Composable FlowRowScope.() -> Unit) = {
    Tone.entries.forEach { tone ->
        SaiSelectChip(
            text = tone.labelKo,
            selected = state.tone == tone,
            onClick = { onTone(tone) },
        )
    }
}
