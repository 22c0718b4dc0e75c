/*
 * Renders a scrollable profile page with a profile card, a free-message counter next to an ad
 * button, three toggle settings and a disclaimer block. On first composition a coroutine
 * authenticates the device session, sends the returned JWT as a bearer token, and writes the
 * fetched balance into state that the counter text reads. The toggles live only in remembered
 * composition state and go down to SettingRow as a value plus a setter. BoxedCenter and SettingRow
 * are private layout helpers for this screen.
 */
package com.bridevan.sai.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.bridevan.sai.data.ApiClient
import com.bridevan.sai.data.Config
import com.bridevan.sai.data.DeviceAuthRequest
import com.bridevan.sai.ui.components.PageTitle
import com.bridevan.sai.ui.components.SaiCard
import com.bridevan.sai.ui.components.SaiPrimaryButton
import com.bridevan.sai.ui.components.SectionHeader
import com.bridevan.sai.ui.theme.SaiRadius
import com.bridevan.sai.ui.theme.SaiSpacing
import com.bridevan.sai.ui.theme.SaiAccent
import com.bridevan.sai.ui.theme.SaiBg
import com.bridevan.sai.ui.theme.SaiBg2
import com.bridevan.sai.ui.theme.SaiInk
import com.bridevan.sai.ui.theme.SaiInk2
import com.bridevan.sai.ui.theme.SaiMuted

// 내정보 화면: 프로필 카드 · 무료 메시지(N개) + 보상형 광고 보기 · 설정 · 계약서/고지서
@Composable
fun ProfileScreen() {
    // These remembered values survive recomposition but reset to their defaults (on, off, on)
    // whenever the screen leaves composition, since nothing here saves them.
    var rememberContacts by remember { mutableStateOf(true) }
    var autoPlay by remember { mutableStateOf(false) }
    var autoExplain by remember { mutableStateOf(true) }
    // The signed-in device's free-message balance; a failed call leaves 0.
    var credits by remember { mutableStateOf(0) }
    // Keyed on Unit, the effect starts once per entry into composition, not on each recomposition.
    // The two calls run in order because me needs the jwt that authDevice returns.
    LaunchedEffect(Unit) {
        // Any exception from either call is caught here, so a failure leaves credits at its
        // current value, which is 0 on first entry.
        runCatching {
            val token = ApiClient.service.authDevice(DeviceAuthRequest(Config.deviceSessionId)).jwt
            // Assigning to this state from the coroutine makes the counter text recompose with the
            // new balance.
            credits = ApiClient.service.me("Bearer $token").creditBalance
        }
    }

    // Modifier order matters. The background covers the full size before safeDrawingPadding insets
    // the content. The padding comes after verticalScroll, so it applies inside the scrolled
    // content and moves with it instead of staying fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SaiBg)
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(SaiSpacing.x6),
        horizontalAlignment = Alignment.Start
    ) {
        PageTitle(text = "내정보")

        // 프로필 카드
        SaiCard(
            modifier = Modifier.fillMaxWidth(),
            color = SaiAccent
        ) {
            // The avatar box, spacer and text column sit in one row, vertically centered on each
            // other.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 프로필 사진 자리
                Box(
                    modifier = Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(SaiRadius.pill))
                        .background(SaiBg2)
                )
                Spacer(Modifier.width(SaiSpacing.x4))
                Column(
                    verticalArrangement = Arrangement.spacedBy(SaiSpacing.x1),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name and the text beside it are fixed strings, not bound to any state in
                    // this screen.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "사용자 이름",
                            color = SaiInk,
                            style = MaterialTheme.typography.titleLarge
                        )
                        Spacer(Modifier.width(SaiSpacing.x2))
                        Text(
                            text = "M 35, ENTJ",
                            color = SaiInk2,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    Spacer(Modifier.height(SaiSpacing.x2))
                    Text(
                        text = "30대 중반 · MZ 전략가",
                        color = SaiInk2,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }

        // 무료 메시지 + 보상형 광고 보기
        Row(
            horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x3),
            verticalAlignment = Alignment.Top
        ) {
            // Both children of this row take weight 1f, so they split the row width equally; the
            // button height is whatever SaiPrimaryButton gives it.
            SaiPrimaryButton(
                text = "광고 보고 +N",
                onClick = { },
                modifier = Modifier.weight(1f)
            )
            // The fixed 56dp height and zero content padding give BoxedCenter's fillMaxSize a
            // defined area, so the counter text is centered in the whole pill.
            SaiCard(
                modifier = Modifier
                    .weight(1f)
                    .height(56.dp),
                radius = SaiRadius.pill,
                elevation = 0.dp,
                color = SaiBg2,
                contentPadding = PaddingValues(0.dp)
            ) {
                BoxedCenter {
                    // Reading credits here subscribes this text to the state, so it changes once
                    // the effect succeeds; on failure it keeps showing 0.
                    Text(
                        text = "무료 메시지 ${credits}개",
                        color = SaiInk2,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }

        // 설정
        SaiCard(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(SaiSpacing.x4),
                horizontalAlignment = Alignment.Start
            ) {
                SectionHeader(text = "설정")
                // Each row gets the current value and a lambda that writes the new value back.
                // Without the write-back the switch would snap back, because it holds no state of
                // its own.
                SettingRow(label = "상대별 관계 기억", checked = rememberContacts) {
                    rememberContacts = it
                }
                SettingRow(label = "자동 음성재생", checked = autoPlay) { autoPlay = it }
                SettingRow(label = "받은 메시지 자동 풀이", checked = autoExplain) {
                    autoExplain = it
                }
            }
        }

        // 계약서 / 고지서
        SaiCard(
            modifier = Modifier.fillMaxWidth(),
            radius = SaiRadius.cardSmall,
            elevation = 0.dp,
            color = SaiBg2
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("계약서", color = SaiInk, style = MaterialTheme.typography.labelMedium)
                Text(
                    "고지서 | AI는 참고용 분석입니다. 관계나 상황의 정답을 대신하지 않습니다.",
                    color = SaiMuted,
                    style = MaterialTheme.typography.labelSmall,
                    textAlign = TextAlign.Center
                )
            }
        }

        // This adds empty space at the end of the scroll content, on top of the x6 gap that
        // spacedBy also puts before it.
        Spacer(Modifier.height(96.dp))
    }
}

/**
 * Fills the parent's bounds and centers the content both horizontally and vertically; it needs a
 * parent with a bounded size, like the fixed-height pill above.
 */
@Composable
private fun BoxedCenter(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) { content() }
}

/**
 * Places the label at the start and the switch at the end of the full width using SpaceBetween.
 * The switch's position comes only from the caller's checked value.
 */
@Composable
private fun SettingRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = SaiInk,
            style = MaterialTheme.typography.bodyLarge
        )
        // The switch draws only the passed checked value. A tap calls onCheckedChange with the
        // requested new value, and the caller must store it for the change to show.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
