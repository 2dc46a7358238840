/*
 * Plants the logging package's DebugTree into Timber; it has no dependencies, so the other
 * initializers list it in order to run after it.
 */
package com.alrovex.client.initializer

import android.content.Context
import androidx.startup.Initializer
import logging.DebugTree
import timber.log.Timber

class TimberInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        Timber.plant(DebugTree())
    }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
