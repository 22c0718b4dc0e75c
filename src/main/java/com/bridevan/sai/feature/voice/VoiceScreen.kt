/*
 * Draws a static placeholder screen for the voice feature, with no parameters or state. A
 * full-size column, centred horizontally, stacks a page title and a flat card whose centred text
 * says the feature is still being prepared ("준비 중이에요").
 */
package com.bridevan.sai.feature.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bridevan.sai.ui.components.PageTitle
import com.bridevan.sai.ui.components.SaiCard
import com.bridevan.sai.ui.theme.SaiBg
import com.bridevan.sai.ui.theme.SaiBg2
import com.bridevan.sai.ui.theme.SaiInk2
import com.bridevan.sai.ui.theme.SaiSpacing
import com.bridevan.sai.ui.theme.SaiType

@Composable
fun VoiceScreen() {
    // The background is applied before safeDrawingPadding, so it fills behind the system bars
    // while the content is inset; the 22/26 dp padding is added on top of those insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SaiBg)
            .safeDrawingPadding()
            .padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(SaiSpacing.x6),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(Start) overrides the column's centre alignment for the title only, and the title
        // matches the Voice tab label.
        PageTitle("통역", modifier = Modifier.align(Alignment.Start))
        // Being a child itself, this spacer also gets spacedBy gaps on both sides, so title and
        // card sit x6 + x8 + x6 apart.
        Spacer(Modifier.height(SaiSpacing.x8))
        SaiCard(elevation = 0.dp, color = SaiBg2) {
            // fillMaxWidth stretches the text to the card's width, which lets TextAlign.Center
            // centre it.
            Text(
                "준비 중이에요",
                style = SaiType.body,
                color = SaiInk2,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
