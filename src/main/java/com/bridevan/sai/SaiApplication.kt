package com.bridevan.sai

import android.app.Application

/**
 * Carries no state or startup logic; it only subclasses Application.
 */
class SaiApplication : Application()
