package com.bridevan.sai.data

// --- auth ---
data class UserDto(val id: String, val appleSubject: String? = null)
