/*
 * Account reply with an optional user and plan, and a credit balance defaulting to zero.
 */
package com.bridevan.sai.data

data class MeResponse(
    val user: UserDto? = null,
    val plan: String? = null,
    val creditBalance: Int = 0,
)
