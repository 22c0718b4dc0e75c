/*
 * Builds the translation screen from two state flows, the translate view model's UI state and the
 * learned-terms store, and sends every user action back as a view model method call. The column
 * runs top to bottom: direction card, option chips, input field, error text, translate button,
 * then the result card once a result exists. The result card hides slang terms the store already
 * marks as learned, so learning a term updates the card on the next state emission without a new
 * translation. The relationship bottom sheet is drawn outside the scrolling column and only while
 * the UI state's sheet flag is set.
 */
package com.bridevan.sai.feature.translate

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Direction
import com.bridevan.sai.core.model.Gender
import com.bridevan.sai.core.model.SlangItem
import com.bridevan.sai.core.model.Tone
import com.bridevan.sai.core.model.TranslationResult
import com.bridevan.sai.data.LearnedTermsStore
import com.bridevan.sai.ui.components.PageTitle
import com.bridevan.sai.ui.components.SaiCard
import com.bridevan.sai.ui.components.SaiNeutralChip
import com.bridevan.sai.ui.components.SaiPillChip
import com.bridevan.sai.ui.components.SaiPrimaryButton
import com.bridevan.sai.ui.theme.BeVietnamPro
import com.bridevan.sai.ui.theme.SaiAccent
import com.bridevan.sai.ui.theme.SaiBg
import com.bridevan.sai.ui.theme.SaiBg2
import com.bridevan.sai.ui.theme.SaiElevation
import com.bridevan.sai.ui.theme.SaiInk
import com.bridevan.sai.ui.theme.SaiMuted
import com.bridevan.sai.ui.theme.SaiRadius
import com.bridevan.sai.ui.theme.SaiSpacing
import java.util.Locale

@Composable
fun TranslateScreen(
    viewModel: TranslateViewModel = viewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // shows up when the screen returns.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Learned terms come from a shared store object rather than the view model, so the filtering
    // below mixes both sources on each recomposition.
    val learnedState by LearnedTermsStore.state.collectAsStateWithLifecycle()
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // Created and shut down with the screen; 읽기 speaks the output in its own language.
    val tts = remember { TextToSpeech(context, null) }
    // The key is the remembered engine, which stays the same across recompositions, so shutdown
    // runs only when the screen leaves composition.
    DisposableEffect(tts) { onDispose { tts.shutdown() } }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SaiBg)
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp, vertical = 26.dp),
        verticalArrangement = Arrangement.spacedBy(SaiSpacing.x4),
    ) {
        PageTitle("사이")
        DirectionControl(onSwap = viewModel::swapDirection)
        QuickOptions(
            state = state,
            onOpenRelationship = viewModel::openRelationshipSheet,
        )
        TranslationInput(
            state = state,
            onText = viewModel::updateText,
        )
        // A null message renders nothing, so the column has no gap for an absent error.
        state.errorMessage?.let { message ->
            Text(
                text = message,
                color = SaiAccent,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // Only the label reacts to isLoading; the click still goes to translate, and any handling
        // of repeat taps is left to the view model.
        SaiPrimaryButton(
            text = if (state.isLoading) "번역 중" else "번역하기",
            onClick = viewModel::translate,
            modifier = Modifier.fillMaxWidth(),
        )
        // Recomputed on every recomposition: with slang terms a, b, c and b learned, unknownTerms
        // is [a, c] and the learning chip shows 2.
        state.result?.let { result ->
            val unknownTerms = result.slang.filterNot { learnedState.isLearned(it.term) }
            ResultCard(
                state = state,
                result = result,
                unknownTerms = unknownTerms,
                onCopy = { clipboard.setText(AnnotatedString(result.output)) },
                onRead = {
                    tts.language = if (state.direction == Direction.KoToVi) Locale("vi") else Locale.KOREAN
                    tts.speak(result.output, TextToSpeech.QUEUE_FLUSH, null, null)
                },
                onToggleLearning = viewModel::toggleLearningExpanded,
                onLearn = viewModel::markTermLearned,
            )
        }
        Spacer(Modifier.height(96.dp))
    }

    // The sheet keeps no open flag of its own; it disappears only when closeRelationshipSheet
    // changes the state.
    if (state.isRelationshipSheetOpen) {
        RelationshipSheet(
            state = state,
            onEnabled = viewModel::setRelationshipEnabled,
            onTone = viewModel::selectTone,
            onAgeBucket = viewModel::selectAgeBucket,
            onGenderThem = viewModel::selectGenderThem,
            onGenderSelf = viewModel::selectGenderSelf,
            onDismiss = viewModel::closeRelationshipSheet,
        )
    }
}

/**
 * The heading and the 자동감지 caption are fixed text and do not change with the current direction;
 * the button only reports a swap request.
 */
@Composable
private fun DirectionControl(onSwap: () -> Unit) {
    SaiCard(
        modifier = Modifier.fillMaxWidth(),
        radius = SaiRadius.pill,
        elevation = 0.dp,
        color = SaiBg2,
        contentPadding = PaddingValues(horizontal = SaiSpacing.x4, vertical = SaiSpacing.x2),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x1)) {
                Text(
                    text = "한국어 ↔ Tiếng Việt",
                    color = SaiInk,
                    style = MaterialTheme.typography.headlineMedium,
                )
                Text(
                    text = "자동감지",
                    color = SaiMuted,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            IconButton(
                onClick = onSwap,
                content = { Text("⇄", color = SaiInk, style = MaterialTheme.typography.titleMedium) },
            )
        }
    }
}

/**
 * In KoToVi both chips open the same sheet. The tone chip is always drawn selected, while the
 * address chip follows useRelationship. ViToKo shows one informational chip with no click handler.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun QuickOptions(
    state: TranslateUiState,
    onOpenRelationship: () -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
        verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
    ) {
        if (state.direction == Direction.KoToVi) {
            SaiPillChip(
                text = "말투 ${state.tone.labelKo}",
                selected = true,
                onClick = onOpenRelationship,
            )
            SaiPillChip(
                text = "호칭 ${state.relationshipLabel}",
                selected = state.useRelationship,
                onClick = onOpenRelationship,
            )
        } else {
            SaiPillChip(
                text = "뜻·슬랭 자동 풀이",
                selected = true,
            )
        }
    }
}

/**
 * A fixed 220dp card whose text is drawn entirely from state, so typed characters appear only
 * after updateText feeds them back through uiState.
 */
@Composable
private fun TranslationInput(
    state: TranslateUiState,
    onText: (String) -> Unit,
) {
    SaiCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        radius = SaiRadius.input,
        elevation = SaiElevation.input,
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // BasicTextField has no placeholder, so a Text is stacked under it in the same Box.
            // isBlank makes whitespace-only input such as "  " keep the hint visible.
            if (state.sourceText.isBlank()) {
                Text(
                    text = if (state.direction == Direction.KoToVi) {
                        "번역할 한국어 입력"
                    } else {
                        "번역할 베트남어 입력"
                    },
                    color = SaiMuted,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            BasicTextField(
                value = state.sourceText,
                onValueChange = onText,
                modifier = Modifier.fillMaxSize(),
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = SaiInk),
                cursorBrush = SolidColor(SaiAccent),
            )
        }
    }
}

/**
 * A fixed 4dp by 112dp accent bar sits beside a weighted column, so the text column takes all the
 * remaining width whatever the output length.
 */
@Composable
private fun ResultCard(
    state: TranslateUiState,
    result: TranslationResult,
    unknownTerms: List<SlangItem>,
    onCopy: () -> Unit,
    onRead: () -> Unit,
    onToggleLearning: () -> Unit,
    onLearn: (SlangItem) -> Unit,
) {
    SaiCard(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(SaiSpacing.x6),
            horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x4),
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(112.dp)
                    .background(
                        SaiAccent,
                        RoundedCornerShape(SaiRadius.pill),
                    ),
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(SaiSpacing.x3),
            ) {
                ResultHeader(
                    state = state,
                    result = result,
                )
                Text(
                    text = result.output,
                    color = SaiInk,
                    fontFamily = if (state.direction == Direction.KoToVi) BeVietnamPro else null,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleLarge,
                )
                ResultActions(onCopy, onRead)
                // Receives the already filtered list, so it never offers a term the store reports
                // as learned.
                InlineLearning(
                    state = state,
                    unknownTerms = unknownTerms,
                    onToggle = onToggleLearning,
                    onLearn = onLearn,
                )
            }
        }
    }
}

/**
 * In KoToVi the chip shows the view model's appliedLabel. In ViToKo it lists every slang item,
 * learned or not, for example an item with term x and meaning y appears as "x=y".
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ResultHeader(
    state: TranslateUiState,
    result: TranslationResult,
) {
    Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Default.Translate,
                contentDescription = null,
                tint = SaiAccent,
            )
            SaiPillChip(
                text = if (state.direction == Direction.KoToVi) {
                    state.appliedLabel
                } else {
                    "뜻·슬랭 자동 풀이"
                },
                selected = false,
            )
        }
        // An empty slang list skips the row entirely, so no spacing is left behind.
        if (state.direction == Direction.ViToKo && result.slang.isNotEmpty()) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
                verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
            ) {
                result.slang.forEach { item ->
                    SaiNeutralChip("${item.term}=${item.meaning}")
                }
            }
        }
    }
}

@Composable
private fun ResultActions(onCopy: () -> Unit, onRead: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "결과",
            color = SaiMuted,
            style = MaterialTheme.typography.labelMedium,
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
            verticalAlignment = Alignment.Top,
        ) {
            SaiPillChip(
                text = "복사",
                onClick = onCopy,
            )
            // Reading is offered as a neutral chip next to the copy pill; both only invoke the
            // callbacks built in TranslateScreen.
            SaiNeutralChip("읽기", onClick = onRead)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun InlineLearning(
    state: TranslateUiState,
    unknownTerms: List<SlangItem>,
    onToggle: () -> Unit,
    onLearn: (SlangItem) -> Unit,
) {
    // Returns before drawing anything when there are no unknown terms. After the last term is
    // learned, the count chip and the expanded list vanish together.
    if (unknownTerms.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2)) {
        // The count updates as terms are learned: three unknown terms show 3, and learning one
        // drops it to 2.
        SaiNeutralChip(
            text = "모르는 단어 ${unknownTerms.size}",
            onClick = onToggle,
        )
        // The expanded flag lives in the UI state, so the toggle only asks the view model to flip
        // it.
        if (state.isLearningExpanded) {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
                verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
            ) {
                // A tapped chip stays until the learned state collected in TranslateScreen reports
                // the term as learned.
                unknownTerms.forEach { item ->
                    SaiPillChip(
                        text = "${item.term} 외움",
                        onClick = { onLearn(item) },
                    )
                }
            }
        }
    }
}

/**
 * There is no separate apply step: every chip tap goes straight to the view model. The 완료 button
 * and a swipe or outside tap both call the same onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RelationshipSheet(
    state: TranslateUiState,
    onEnabled: (Boolean) -> Unit,
    onTone: (Tone) -> Unit,
    onAgeBucket: (AgeBucket) -> Unit,
    onGenderThem: (Gender) -> Unit,
    onGenderSelf: (Gender) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(SaiRadius.sheet, SaiRadius.sheet),
        containerColor = SaiBg2,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 22.dp, vertical = SaiSpacing.x3),
            verticalArrangement = Arrangement.spacedBy(SaiSpacing.x4),
        ) {
            Text(
                text = "이번 번역 설정",
                color = SaiInk,
                style = MaterialTheme.typography.headlineMedium,
            )
            SheetGroup(title = "호칭", content = RelationshipUseSection(state, onEnabled))
            SheetGroup(title = "나이대", content = AgeBucketChips(state, onAgeBucket))
            SheetGroup(title = "상대 성별", content = GenderThemChips(state, onGenderThem))
            SheetGroup(title = "내 성별", content = GenderSelfChips(state, onGenderSelf))
            SheetGroup(title = "말투", content = ToneChips(state, onTone))
            SaiPrimaryButton(
                text = "완료",
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * The title sits above a FlowRow that wraps the chips onto new lines when they overflow. The
 * content runs in FlowRowScope, so callers can use row-scoped modifiers.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SheetGroup(
    title: String,
    content: @Composable FlowRowScope.() -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2)) {
        Text(
            text = title,
            color = SaiMuted,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
            verticalArrangement = Arrangement.spacedBy(SaiSpacing.x2),
            content = content,
        )
    }
}

// Chip toggling whether the relationship form of address is applied.
@Composable
private fun relationChoices(
    state: TranslateUiState,
    onEnabled: (Boolean) -> Unit,
) {
    // Sends the inverse of the flag it was drawn with, so each tap flips relationship use from the
    // current state.
    SaiPillChip(
        text = state.relationshipLabel,
        selected = state.useRelationship,
        onClick = { onEnabled(!state.useRelationship) },
    )
}

@Composable
private fun ageBucketChoices(
    state: TranslateUiState,
    onAgeBucket: (AgeBucket) -> Unit,
) {
    // One chip for each AgeBucket constant, in declaration order, selected by equality. Tapping
    // the selected chip sends the same bucket again, so there is no way to clear the choice.
    AgeBucket.values().forEach { bucket ->
        SaiPillChip(
            text = bucket.labelKo,
            selected = state.ageBucket == bucket,
            onClick = { onAgeBucket(bucket) },
        )
    }
}

@Composable
private fun genderThemChoices(
    state: TranslateUiState,
    onGenderThem: (Gender) -> Unit,
) {
    // Uses the same Gender list as the self choices but reads and writes genderThem, so the two
    // selections are independent.
    Gender.values().forEach { gender ->
        SaiPillChip(
            text = gender.labelKo,
            selected = state.genderThem == gender,
            onClick = { onGenderThem(gender) },
        )
    }
}

@Composable
private fun genderSelfChoices(
    state: TranslateUiState,
    onGenderSelf: (Gender) -> Unit,
) {
    // Identical chips to the partner choices, but the selection is read from genderSelf.
    Gender.values().forEach { gender ->
        SaiPillChip(
            text = gender.labelKo,
            selected = state.genderSelf == gender,
            onClick = { onGenderSelf(gender) },
        )
    }
}

@Composable
private fun toneChoices(
    state: TranslateUiState,
    onTone: (Tone) -> Unit,
) {
    // The tone picked here is also what the tone quick chip on the main screen shows through
    // labelKo.
    Tone.values().forEach { tone ->
        SaiPillChip(
            text = tone.labelKo,
            selected = state.tone == tone,
            onClick = { onTone(tone) },
        )
    }
}
