package com.alrovex.tracking.tagmanager

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider
import app.logtag.LogTag

/**
 * Kept from code shrinking because Tag Manager instantiates it by class name.
 */
@Keep
class EnvironmentVariableProvider : CustomVariableProvider {

    private val logTag = LogTag("GTM")

    /**
     * The map is ignored; the result is always "production".
     */
    override fun getValue(map: Map<String, Any>): String? {
        logger.g("Resolving environment")
        return "production"
    }

    val logger: dq.a_2.b_2
        get() = logTag.logger
}
