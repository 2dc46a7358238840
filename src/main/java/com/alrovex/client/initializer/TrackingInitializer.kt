/*
 * At app start, fills two tracking use cases into this initializer through a Hilt entry point,
 * then runs them in a coroutine on the main dispatcher. initialize(this) must finish before the
 * launch, since the coroutine reads both lateinit fields and an unset one would throw.
 */
package com.alrovex.client.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.tracking.Initializer as TrackingInitializerEntryPoint
import app.usecase.TrackUserIdUseCase
import app.usecase.TrackUserStoreAndLanguageUseCase

class TrackingInitializer : Initializer<Unit> {

    @Inject
    lateinit var viewTracker: TrackUserIdUseCase

    @Inject
    lateinit var actionTracker: TrackUserStoreAndLanguageUseCase

    /**
     * With a SupervisorJob, a failed child coroutine does not cancel the scope, and nothing in
     * this file cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun create(context: Context) {
        // Fails with IllegalStateException if there is no application context, because the Hilt
        // entry point lookup needs one.
        val applicationContext = context.applicationContext ?: throw IllegalStateException()
        EntryPointAccessors.fromApplication(
            applicationContext,
            TrackingInitializerEntryPoint::class.java
        ).initialize(this)

        scope.launch {
            // The two use cases run one after the other, so the second starts only after the first
            // returns.
            viewTracker()
            actionTracker()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            TimberInitializer::class.java
        )
    }

}
