/*
 * Defines the app's four tabs, each pairing a Korean label with a Material icon; declaration order
 * fixes each tab's ordinal and iteration order.
 */
package com.bridevan.sai.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Translate
import androidx.compose.ui.graphics.vector.ImageVector

enum class SaiTab(val label: String, val icon: ImageVector) {
    Translate("번역", Icons.Default.Translate),
    /**
     * Its label is the same string VoiceScreen uses as its page title.
     */
    Voice("통역", Icons.Default.Mic),
    Learn("학습", Icons.Default.AutoStories),
    Profile("내정보", Icons.Default.Person),
}
