/*
 * Builds the app's top-level shell. One remembered tab selection decides which feature screen
 * fills the scaffold body. A floating glass bottom bar renders one pill per SaiTab entry, in
 * declaration order. Tapping a pill writes that tab into the shared state, which recomposes both
 * the bar highlight and the body. The body is padded by the scaffold's insets so content stays
 * clear of the bar.
 */
package com.bridevan.sai.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bridevan.sai.feature.learn.LearnScreen
import com.bridevan.sai.feature.profile.ProfileScreen
import com.bridevan.sai.feature.translate.TranslateScreen
import com.bridevan.sai.feature.voice.VoiceScreen
import com.bridevan.sai.ui.components.GlassSurface
import com.bridevan.sai.ui.theme.SaiAccent
import com.bridevan.sai.ui.theme.SaiAccentSoft
import com.bridevan.sai.ui.theme.SaiMuted
import com.bridevan.sai.ui.theme.SaiRadius
import com.bridevan.sai.ui.theme.SaiSpacing

@Composable
fun SaiApp() {
    // Starts on Translate. Because it is held with remember rather than saved state, the selection
    // survives recomposition but goes back to Translate when the activity is recreated.
    var selectedTab by remember { mutableStateOf(SaiTab.Translate) }

    Scaffold(
        bottomBar = {
            GlassSurface(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 20.dp, vertical = 12.dp),
            ) {
                // The bar's own container colour and tonal elevation are cleared so the
                // surrounding GlassSurface supplies the bar's appearance.
                BottomAppBar(
                    containerColor = Color.Transparent,
                    tonalElevation = 0.dp,
                    actions = {
                        SaiTab.entries.forEach { tab ->
                            BottomTab(
                                tab = tab,
                                selected = tab == selectedTab,
                                onClick = { selectedTab = tab },
                            )
                        }
                    },
                )
            }
        },
        containerColor = Color.Transparent,
    ) { paddingValues ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Only the chosen screen is in composition, so switching tabs drops any state the
            // other screens keep with remember. As a statement over an enum this when must be
            // exhaustive, so adding a SaiTab entry will not compile until it gets a branch here.
            when (selectedTab) {
                SaiTab.Translate -> TranslateScreen()
                SaiTab.Voice -> VoiceScreen()
                SaiTab.Learn -> LearnScreen()
                SaiTab.Profile -> ProfileScreen()
            }
        }
    }
}

// Pill-shaped tab entry; highlighted with the accent colours when selected.
@Composable
private fun BottomTab(
    tab: SaiTab,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Both values follow selected, and color feeds the icon tint and the label alike, so the two
    // always match.
    val color = if (selected) SaiAccent else SaiMuted
    val background = if (selected) SaiAccentSoft else Color.Transparent

    // clickable comes before padding, so the padded area is part of the tap target, not just the
    // icon and text.
    Row(
        modifier =
            Modifier
                .background(background, RoundedCornerShape(SaiRadius.pill))
                .clickable(onClick = onClick)
                .padding(horizontal = SaiSpacing.x3, vertical = SaiSpacing.x2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x1),
    ) {
        Icon(
            imageVector = tab.icon,
            contentDescription = tab.label,
            modifier = Modifier.size(21.dp),
            tint = color,
        )
        // The weight change from Medium to SemiBold marks the selection by type as well as by
        // colour.
        Text(
            text = tab.label,
            color = color,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
