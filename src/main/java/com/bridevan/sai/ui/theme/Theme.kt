/*
 * Wraps content in MaterialTheme with SaiTypography and a light Material 3 color scheme built from
 * the SAI tokens, so composables inside read them through MaterialTheme.
 */
package com.bridevan.sai.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not set here keep their lightColorScheme defaults.
 */
private val SaiColorScheme = lightColorScheme(
    primary = SaiAccent,
    onPrimary = SaiBg,
    secondary = SaiAccentInk,
    background = SaiBg,
    onBackground = SaiInk,
    surface = SaiSurface,
    onSurface = SaiInk,
    surfaceVariant = SaiBg2,
    outline = SaiLine,
)

@Composable
fun SaiTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = SaiColorScheme,
        typography = SaiTypography,
        content = content,
    )
}
