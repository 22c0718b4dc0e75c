package com.bridevan.sai.feature.translate

import com.bridevan.sai.core.model.AgeBucket
import com.bridevan.sai.core.model.Tone

/**
 * Only the first character is lowercased; the rest of the name passes unchanged.
 */
internal fun AgeBucket.apiValue(): String = name.replaceFirstChar { it.lowercase() }
/**
 * Case-insensitive match; unknown or empty input yields the default.
 */
internal fun String.toTone(default: Tone): Tone = Tone.entries.firstOrNull { it.name.equals(this, true) } ?: default
