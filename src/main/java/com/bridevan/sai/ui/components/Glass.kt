/*
 * Draws a rounded, shadowed, translucent white card whose content sits above a separate full-size
 * layer that is blurred on API 31 and later. The outer Box gives shadow, clipping and a base tint,
 * and the inner layer adds a second tint.
 */
package com.bridevan.sai.ui.components

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.bridevan.sai.ui.theme.SaiElevation
import com.bridevan.sai.ui.theme.SaiShadow

/**
 * A frosted glass container. On API 31+ the inner frosted layer is blurred with a
 * RenderEffect; below that it is a plain translucent surface.
 */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    val shape = RoundedCornerShape(28.dp)
    // Below API 31 the blur is the empty Modifier, so then(blur) adds nothing and only the second
    // tint remains.
    val blur = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Modifier.graphicsLayer {
            // The 22 radius in both axes blurs what this layer draws, here the tint applied after
            // it in the chain.
            renderEffect = RenderEffect.createBlurEffect(22f, 22f, Shader.TileMode.CLAMP)
                .asComposeRenderEffect()
        }
    } else {
        Modifier
    }
    // The shadow comes before the clip so the clip does not cut the shadow away.
    Box(
        modifier = modifier
            .shadow(SaiElevation.nav, shape, ambientColor = SaiShadow, spotColor = SaiShadow)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.72f), shape)
    ) {
        // Frosted inner layer carries the blur.
        Box(
            modifier = Modifier
                .matchParentSize()
                .then(blur)
                .background(Color.White.copy(alpha = 0.28f), shape)
        )
        // Declared last, the content draws above the blurred layer, inset 6dp from the rounded
        // edge.
        Box(modifier = Modifier.padding(6.dp)) { content() }
    }
}
