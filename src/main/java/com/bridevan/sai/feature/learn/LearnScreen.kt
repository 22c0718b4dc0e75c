/*
 * Shows the learning screen, built from the shared LearnedTermsStore state: a header card with the
 * number of learned terms, then either one card per pending term or a placeholder when none are
 * pending. The screen recomposes on each state emission. Tapping a card's chip first calls
 * LearnedTermsStore.markLearned. It then launches a coroutine that gets a device JWT and posts the
 * term's word and meaning to the server. Any exception from that sync is swallowed, so the local
 * mark stands whether or not the server call succeeds.
 */
package com.bridevan.sai.feature.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bridevan.sai.data.ApiClient
import com.bridevan.sai.data.Config
import com.bridevan.sai.data.DeviceAuthRequest
import com.bridevan.sai.data.LearnedTerm
import com.bridevan.sai.data.LearnedTermRequest
import com.bridevan.sai.data.LearnedTermsStore
import com.bridevan.sai.ui.components.PageTitle
import com.bridevan.sai.ui.components.SaiCard
import com.bridevan.sai.ui.components.SaiPillChip
import com.bridevan.sai.ui.components.SectionHeader
import com.bridevan.sai.ui.theme.SaiRadius
import com.bridevan.sai.ui.theme.SaiSpacing
import com.bridevan.sai.ui.theme.SaiAccent
import com.bridevan.sai.ui.theme.SaiBg
import com.bridevan.sai.ui.theme.SaiBg2
import com.bridevan.sai.ui.theme.SaiInk
import com.bridevan.sai.ui.theme.SaiMuted
import kotlinx.coroutines.launch

@Composable
fun LearnScreen() {
    // Collection runs only while the lifecycle is at least STARTED, so state changes made while
    // the screen is in the background show up on return.
    val learningState by LearnedTermsStore.state.collectAsStateWithLifecycle()
    // This scope belongs to the composition, so a sync still in flight is cancelled if LearnScreen
    // leaves composition.
    val scope = rememberCoroutineScope()
    val cards = learningState.pendingTerms
    // The header count is the size of the whole learnedTerms collection; the code applies no date
    // filter.
    val learnedCount = learningState.learnedTerms.size

    // Scrolling comes after safeDrawingPadding, so the insets stay fixed while the inner padding
    // scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SaiBg)
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(SaiSpacing.x6),
        horizontalAlignment = Alignment.Start,
    ) {
        PageTitle("학습")

        SaiCard(
            modifier = Modifier.fillMaxWidth(),
            radius = SaiRadius.cardSmall,
            elevation = 0.dp,
            color = SaiBg2,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x1)) {
                    SectionHeader("받은 메시지 → 단어장")
                    Text(
                        text = "오늘 외운 카드 ${learnedCount}개",
                        color = SaiMuted,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // This chip is always selected and has no click handler.
                SaiPillChip(text = "슬랭", selected = true)
            }
        }

        if (cards.isEmpty()) {
            EmptyLearnState()
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x3)) {
                cards.forEach { card ->
                    LearnCardItem(card = card, onLearned = {
                        LearnedTermsStore.markLearned(card)
                        // Sync the learned term to the server; failures are ignored.
                        scope.launch {
                            // runCatching wraps both network calls, so a failed auth skips the add
                            // and no error reaches the UI. The call is not retried.
                            runCatching {
                                // A new token is requested on every tap instead of being reused
                                // between syncs.
                                val token = ApiClient.service.authDevice(
                                    DeviceAuthRequest(Config.deviceSessionId),
                                ).jwt
                                // Only term and meaning are sent. The card's example stays local.
                                ApiClient.service.addLearnedTerm(
                                    "Bearer $token",
                                    LearnedTermRequest(card.term, card.meaning),
                                )
                            }
                        }
                    })
                }
            }
        }
        // Adds 96dp of scrollable blank space after the last card.
        Spacer(Modifier.height(96.dp))
    }
}

@Composable
private fun EmptyLearnState() {
    SaiCard(
        modifier = Modifier.fillMaxWidth(),
        radius = SaiRadius.cardSmall,
    ) {
        SectionHeader("새로 걸린 단어가 아직 없어요")
    }
}

@Composable
private fun LearnCardItem(card: LearnedTerm, onLearned: () -> Unit) {
    SaiCard(modifier = Modifier.fillMaxWidth(), radius = SaiRadius.cardSmall) {
        Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x3)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x1)) {
                    Text(
                        text = card.term,
                        color = SaiAccent,
                        style = MaterialTheme.typography.headlineMedium,
                    )
                    Text(
                        text = card.meaning,
                        color = SaiInk,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                SaiPillChip(text = "외움", selected = false, onClick = onLearned)
            }
            // The background is applied before the padding, so the tinted rounded box covers the
            // padded area around the example text.
            Text(
                text = card.example,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SaiBg2, RoundedCornerShape(SaiRadius.cardSmall))
                    .padding(horizontal = SaiSpacing.x4, vertical = SaiSpacing.x3),
                color = SaiMuted,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
