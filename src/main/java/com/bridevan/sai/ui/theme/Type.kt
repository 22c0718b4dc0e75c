package com.bridevan.sai.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.bridevan.sai.R

/** Font family for Vietnamese output text. */
val BeVietnamPro = FontFamily(Font(R.font.be_vietnam_pro))

/** Material 3 defaults; SaiTheme hands it to MaterialTheme. */
val SaiTypography = Typography()

object SaiType {
    val body = TextStyle(fontSize = 16.sp, lineHeight = 24.sp)
}
