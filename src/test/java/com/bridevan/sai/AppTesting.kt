package com.bridevan.sai

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

typealias AppRule = AndroidComposeTestRule<*, out ComponentActivity>

/** What ApiClient's logging interceptor writes: one "--> METHOD url" line per request sent. */
object NetLog {
    private val logger = Logger.getLogger("okhttp3.OkHttpClient")
    val lines: MutableList<String> = CopyOnWriteArrayList()

    init {
        logger.addHandler(object : Handler() {
            override fun publish(record: LogRecord) { lines += record.message }
            override fun flush() {}
            override fun close() {}
        })
    }

    fun sent(path: String): Int = lines.count { it.startsWith("--> ") && it.contains(path) }
}

fun AppRule.exists(text: String): Boolean =
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

fun AppRule.waitFor(text: String) = waitUntil(10_000) { exists(text) }

/** Every text shown, in tree order. */
fun AppRule.texts(): List<String> =
    generateSequence(listOf(onRoot().fetchSemanticsNode())) { level ->
        level.flatMap { it.children }.ifEmpty { null }
    }.flatten().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.toList()

/** Types [text], taps 번역하기 and waits for the server's [output] on the result card. */
fun AppRule.translate(text: String, output: String) {
    NetLog.lines // hooks the log before the first request
    onNode(hasSetTextAction()).performTextReplacement(text)
    tap("번역하기")
    waitFor(output)
}

/** Scrolls the screen to [text], as a user would, and taps it. */
fun AppRule.tap(text: String) {
    onNodeWithText(text).performScrollTo().performClick()
}

fun AppRule.swap() = onNodeWithText("⇄").performClick()
