package com.bridevan.sai.ui.theme

import androidx.compose.ui.unit.dp

object SaiRadius {
    val card = 24.dp
    /**
     * Compact cards; inputs share the full card radius of 24dp.
     */
    val cardSmall = 20.dp
    val sheet = 28.dp
    val pill = 999.dp      // large enough to fully round any control
    val input = 24.dp
}
