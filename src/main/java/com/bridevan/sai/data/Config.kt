package com.bridevan.sai.data

/**
 * Const values are inlined into callers, so changing one means rebuilding those callers.
 * baseUrl is read at run time: the system property sai.baseUrl overrides it.
 */
object Config {
    // 끝에 반드시 '/api/'를 붙여야 합니다.
    val baseUrl: String = System.getProperty("sai.baseUrl") ?: "https://translate.app.example/api/"

    /**
     * 이메일 없이 디바이스를 구분하는 키.
     */
    const val deviceSessionId: String = "sai-android-dev-session"
}
