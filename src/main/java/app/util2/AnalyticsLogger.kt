/*
 * Implements several factory and supplier interfaces with minimal behavior. createDefault returns
 * a fresh DefaultInstance, and breadcrumb registration only logs a debug message when that tag is
 * loggable. The constructor's id is ignored.
 */
package app.util2

import android.util.Log
import app.analytics.MultiTask
import app.cast.internal.CastSupplier
import app.config.ConfigSupplier
import breadcrumbs.BreadcrumbRegistrar
import components.ComponentSupplier
import defaults.DefaultInstance
import factory.DefaultFactory

open class AnalyticsLogger(@Suppress("UNUSED_PARAMETER") id: Int) :
    DefaultFactory, CastSupplier, ConfigSupplier, ComponentSupplier, BreadcrumbRegistrar {
    override fun createDefault(): Any = DefaultInstance()
    override fun registerBreadcrumbHandler(multiTask: MultiTask) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null)
    }

    companion object {
        /**
         * JvmStatic exposes this loggability check as a static method to Java callers.
         */
        @JvmStatic
        fun isGtmLoggable(logLevel: Int) =
            Log.isLoggable("GoogleTagManager", logLevel)
    }
}
