package com.alrovex.client

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ui.effects.findNavControllerOrNull
import com.alrovex.client.domain.model.AlrovexError
import com.alrovex.client.ui.main.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.BackendState
import stubs.server.SampleData

/** J03 (the splash screen's routing) and J04 (the error screen), from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val state = BackendState().also { SampleData.fill(it) }
    private val server = BackendServer(state).start()

    @After
    fun stop() {
        server.close()
        CognitoStandIn.reset()
    }

    private fun launch(intent: Intent? = null): MainActivity {
        System.setProperty("alrovex.api.url", server.baseUrl)
        AppHost.startProviders(app)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun signIn() {
        CognitoStandIn.addUser(email = "ada@example.com", password = "Knitting1!")
        CognitoStandIn.signIn("ada@example.com", "Knitting1!")
    }

    @Test
    fun aCancelledSessionShowsTheErrorScreen() {
        signIn()
        state.sessionCancelled()
        val activity = launch()
        val navController = activity.findNavControllerOrNull(R.id.nav_host_fragment)!!
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentError }
    }

    @Test
    fun errorScreenOpensFromTheIntent() {
        val intent = Intent(app, MainActivity::class.java).putExtra("alrovexError", AlrovexError.AuthError)
        val activity = launch(intent)
        val navController = activity.findNavControllerOrNull(R.id.nav_host_fragment)!!
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentError }
        AppHost.idleUntil { "Try again" in StartProgram.screenTexts(activity.window.decorView) }
    }
}
