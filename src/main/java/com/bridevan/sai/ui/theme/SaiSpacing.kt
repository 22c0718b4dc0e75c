package com.bridevan.sai.ui.theme

import androidx.compose.ui.unit.dp

// Spacing scale in multiples of 4dp
object SaiSpacing {
    val x1 = 4.dp
    val x2 = 8.dp
    val x3 = 12.dp
    val x4 = 16.dp
    /**
     * x5 and x7 are skipped, so the scale jumps 16dp to 24dp.
     */
    val x6 = 24.dp
    val x8 = 32.dp
}
