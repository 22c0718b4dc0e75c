package com.bridevan.sai.data

import com.bridevan.sai.core.model.SlangItem

/**
 * On-device Vietnamese slang matcher with Korean meanings.
 *
 * A term matches only when not flanked by a Unicode letter/number/underscore,
 * so a short term like "t" won't match inside an unrelated word.
 */
object SlangSeed {

    private val entries: List<SlangItem> = listOf(
        SlangItem("nãy giờ", "nãy giờ", "아까부터/지금까지", "đợi nãy giờ"),
        SlangItem("u là trời", "ôi trời ơi", "맙소사/세상에", "u là trời"),
        SlangItem("thả thính", "thả thính", "은근슬쩍 작업/어장관리", "thả thính ai z"),
        SlangItem("lắm", "lắm", "엄청/많이", "thích lắm"),
        SlangItem("ê", "ê", "야/저기", "ê đến chưa"),
        SlangItem("t", "tao", "나(친한 반말)", "t đi đây"),
        SlangItem("r", "rồi", "이미/~했어", "ăn r"),
        SlangItem("ko", "không", "아니/없어", "ko bik"),
        SlangItem("đc", "được", "돼/가능", "đc thôi"),
        SlangItem("vl", "vãi l...", "강한 강조(비속어)", "mệt vl"),
    )

    /** Given the text's on-device hits and the server's items, return the
     *  union, deduped by term — on-device first, server-only terms appended after. */
    fun mergeMatches(text: String, serverItems: List<SlangItem>): List<SlangItem> {
        val merged = LinkedHashMap<String, SlangItem>()
        for (item in match(text)) merged[key(item.term)] = item
        // putIfAbsent keeps the on-device item when a server item has the same key, even if the
        // server's meaning differs.
        for (item in serverItems) merged.putIfAbsent(key(item.term), item)
        return merged.values.toList()
    }

    /**
     * Hits come out longest term first, so "u là trời" comes before "t" or "r". Text with no hit
     * yields an empty list.
     */
    fun match(text: String): List<SlangItem> =
        entries
            .sortedByDescending { it.term.length }
            .filter { item -> regex(item).containsMatchIn(text) }

    private fun regex(item: SlangItem): Regex =
        Regex(
            """(?<![\p{L}\p{N}_])${Regex.escape(item.term)}(?![\p{L}\p{N}_])""",
            RegexOption.IGNORE_CASE,
        )

    /**
     * Trimmed and lowercased, so a server "Ko " and an on-device "ko" share one key.
     */
    private fun key(term: String): String = term.trim().lowercase()
}
