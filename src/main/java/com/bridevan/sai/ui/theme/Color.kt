/*
 * Fixed colors in 0xAARRGGBB form; every token except SaiShadow has alpha FF, so only the shadow
 * is translucent.
 */
package com.bridevan.sai.ui.theme

import androidx.compose.ui.graphics.Color

// SAI design system color tokens
val SaiBg = Color(0xFFFFFFFF)
/**
 * Red and green are one step below SaiBg's, giving a barely visible tint off pure white.
 */
val SaiSurface = Color(0xFFFEFEFF)
val SaiBg2 = Color(0xFFF5F6F8)
val SaiBg3 = Color(0xFFEEF0F3)

val SaiInk = Color(0xFF0B0D12)
val SaiInk2 = Color(0xFF565C68)
val SaiMuted = Color(0xFF9AA0AC)

val SaiLine = Color(0xFFECEDF1)
val SaiShadow = Color(0x1F0B0D12)     // SaiInk at ~12% alpha

// Accent
val SaiAccent = Color(0xFF2B45F5)
val SaiAccentSoft = Color(0xFFECEFFF)
val SaiAccentInk = Color(0xFF1E33CC)

// Positive
val SaiPositive = Color(0xFF15A34A)
val SaiPositiveSoft = Color(0xFFE7F6ED)
