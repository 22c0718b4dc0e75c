/*
 * Both choice chips read the one Boolean state.useRelationship, so exactly one appears selected;
 * the row is returned as a lambda to run inside the caller's FlowRow.
 */
package com.bridevan.sai.feature.translate

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.bridevan.sai.ui.components.SaiPillChip
import com.bridevan.sai.ui.components.SaiSelectChip

/** 호칭(관계) 적용 토글: 기본 호칭 / 호칭 적용. ON일 때 현재 관계 라벨을 함께 보여준다. */
fun RelationshipUseSection(
    state: TranslateUiState,
    onEnabled: (Boolean) -> Unit,
): (@Composable FlowRowScope.() -> Unit) = {
        SaiSelectChip(
            text = "기본 호칭",
            selected = !state.useRelationship,
            onClick = { onEnabled(false) },
        )
        SaiSelectChip(
            text = "호칭 적용",
            selected = state.useRelationship,
            onClick = { onEnabled(true) },
        )
        if (state.useRelationship) {
            // Always drawn as selected and given no click handler, so it only displays
            // state.relationshipLabel.
            SaiPillChip(text = state.relationshipLabel, selected = true)
        }
}
