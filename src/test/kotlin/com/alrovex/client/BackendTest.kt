package com.alrovex.client

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.robolectric.Shadows.shadowOf
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.BackendState
import stubs.server.SampleData

/**
 * What the app's tests share: the backend stand-in with the sample data, started for each test
 * (a test may restart it), and the Cognito stand-in reset after it.
 */
abstract class BackendTest {
    protected val state = BackendState().also { SampleData.fill(it) }
    protected var server = BackendServer(state).start()

    @After
    fun stopBackend() {
        server.close()
        CognitoStandIn.reset()
    }

    /** Waits for the next activity that the app starts. */
    protected fun nextStartedActivity(): Intent {
        var started: Intent? = null
        AppHost.idleUntil { shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity?.also { started = it } != null }
        return started!!
    }
}
