/*
 * Translation request body; relationship, tone and contactId are optional, defaulting to null.
 */
package com.bridevan.sai.data

data class TranslateRequest(
    val direction: String,
    val text: String,
    val relationship: RelationshipDto? = null,
    val tone: String? = null,
    val contactId: String? = null,
)
