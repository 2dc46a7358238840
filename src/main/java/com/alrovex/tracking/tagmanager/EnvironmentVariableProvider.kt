/*
 * Tag Manager custom variable that logs each lookup under the GTM tag and always answers
 * "production", ignoring the passed map.
 */
package com.alrovex.tracking.tagmanager

import androidx.annotation.Keep
import com.google.android.gms.tagmanager.CustomVariableProvider
import app.logtag.LogTag
import timber.log.Timber

@Keep
class EnvironmentVariableProvider : CustomVariableProvider {

    private val logTag = LogTag("GTM")

    override fun getValue(map: Map<String, Any>): String? {
        logger.i("Resolving environment")
        return "production"
    }

    val logger: Timber.Tree
        get() = logTag.createTag()
}
