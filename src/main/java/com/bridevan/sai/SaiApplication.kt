package com.bridevan.sai

import android.app.Application
import com.bridevan.sai.data.Config
import java.util.UUID

/**
 * Gives this install its own device key (Config.deviceSessionId): made at the first start and kept
 * in the app's preferences from then on.
 */
class SaiApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val prefs = getSharedPreferences("sai", MODE_PRIVATE)
        Config.deviceSessionId = prefs.getString("deviceSessionId", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("deviceSessionId", it).apply() }
    }
}
