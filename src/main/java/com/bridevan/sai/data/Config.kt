package com.bridevan.sai.data

/**
 * Both values are read at run time: the system property sai.baseUrl overrides baseUrl, and
 * SaiApplication sets deviceSessionId when the app starts.
 */
object Config {
    // 끝에 반드시 '/api/'를 붙여야 합니다.
    val baseUrl: String = System.getProperty("sai.baseUrl") ?: "https://translate.app.example/api/"

    /**
     * 이메일 없이 디바이스를 구분하는 키. Made once per install, so no two installs share it.
     */
    lateinit var deviceSessionId: String
}
