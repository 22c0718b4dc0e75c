/*
 * Elevation sizes in dp per component kind; navigation is highest at 8dp.
 */
package com.bridevan.sai.ui.theme

import androidx.compose.ui.unit.dp

object SaiElevation {
    val card = 2.dp
    val input = 1.dp
    val button = 2.dp
    val nav = 8.dp
}
