/*
 * Provides shared Compose building blocks: a shadowed rounded card, two heading styles, a
 * pill-shaped primary button, three pill chips and a pill track that lays out segments in a row.
 * Colors, radii, spacing and elevation come from the Sai theme tokens. The three chips share one
 * modifier chain: clip, background, clickable, then padding. They differ only in their background
 * and label colors. Chips keep no state of their own: the caller passes `selected` and handles
 * taps through `onClick`.
 */
package com.bridevan.sai.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bridevan.sai.ui.theme.SaiAccent
import com.bridevan.sai.ui.theme.SaiAccentInk
import com.bridevan.sai.ui.theme.SaiAccentSoft
import com.bridevan.sai.ui.theme.SaiBg
import com.bridevan.sai.ui.theme.SaiElevation
import com.bridevan.sai.ui.theme.SaiInk
import com.bridevan.sai.ui.theme.SaiInk2
import com.bridevan.sai.ui.theme.SaiMuted
import com.bridevan.sai.ui.theme.SaiRadius
import com.bridevan.sai.ui.theme.SaiShadow
import com.bridevan.sai.ui.theme.SaiSpacing
import com.bridevan.sai.ui.theme.SaiSurface

/**
 * A rounded surface whose shadow, clip and background all use one shape built from `radius`, so
 * the shadow outline matches the card's corners.
 */
@Composable
fun SaiCard(
    modifier: Modifier = Modifier,
    radius: Dp = SaiRadius.card,
    elevation: Dp = SaiElevation.card,
    color: Color = SaiSurface,
    contentPadding: PaddingValues = PaddingValues(SaiSpacing.x6),
    content: @Composable BoxScope.() -> Unit
) {
    // The shape is built once and shared by the shadow, clip and background modifiers below.
    val shape = RoundedCornerShape(radius)
    // The shadow comes first so it draws around the card's outer bounds. The padding comes last,
    // so the background fills the whole card while the content sits x6 inside it by default.
    Box(
        modifier = modifier
            .shadow(elevation = elevation, shape = shape, ambientColor = SaiShadow, spotColor = SaiShadow)
            .clip(shape)
            .background(color, shape)
            .padding(contentPadding),
        content = content
    )
}

/**
 * Same as SectionHeader except it uses the larger headlineLarge style.
 */
@Composable
fun PageTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = SaiInk,
        style = MaterialTheme.typography.headlineLarge
    )
}

@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = SaiInk,
        style = MaterialTheme.typography.headlineMedium
    )
}

/**
 * A filled button with an accent container and pill corners.
 */
@Composable
fun SaiPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 56.dp),
        shape = RoundedCornerShape(SaiRadius.pill),
        colors = ButtonDefaults.buttonColors(
            containerColor = SaiAccent,
            contentColor = SaiBg
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = SaiElevation.button,
            pressedElevation = 0.dp
        )
    ) {
        // No color is set here, so the text takes the button's contentColor, SaiBg.
        Text(text = text, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A chip that toggles between a solid accent fill when selected and a soft accent fill when not.
 */
@Composable
fun SaiPillChip(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) {
    val background = if (selected) SaiAccent else SaiAccentSoft
    val labelColor = if (selected) SaiBg else SaiAccentInk
    // Clipping before clickable keeps the press ripple inside the pill shape. Padding after
    // clickable makes the whole padded area respond to taps.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SaiRadius.pill))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = SaiSpacing.x4, vertical = SaiSpacing.x2),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = labelColor,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * A chip with a fixed, nearly opaque white fill and no selected state. Its modifier chain matches
 * SaiPillChip.
 */
@Composable
fun SaiNeutralChip(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SaiRadius.pill))
            .background(Color.White.copy(alpha = 0.92f))
            .clickable(onClick = onClick)
            .padding(horizontal = SaiSpacing.x4, vertical = SaiSpacing.x2),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = SaiInk2,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Unlike SaiPillChip, `selected` and `onClick` have no defaults, so every caller must supply both.
 */
@Composable
fun SaiSelectChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // An unselected chip is plain opaque white with muted text. A selected chip uses the accent
    // fill with SaiBg text, like SaiPillChip.
    val background = if (selected) SaiAccent else Color.White
    val labelColor = if (selected) SaiBg else SaiMuted
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SaiRadius.pill))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = SaiSpacing.x4, vertical = SaiSpacing.x2),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = labelColor,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * A pill-shaped, semi-transparent white track that arranges its children in a row and centers them
 * vertically.
 */
@Composable
fun SaiSegmentRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // The outer padding and the spacing between children are both x1, so the gap around the edge
    // of the track matches the gap between segments.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(SaiRadius.pill))
            .background(Color.White.copy(alpha = 0.72f))
            .padding(SaiSpacing.x1),
        horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x1),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
