package com.bridevan.sai.data

// --- translate --------------------------------------------------------
data class RelationshipDto(val ageBucket: String, val genderThem: String, val genderSelf: String)
