/*
 * Checks, under Robolectric, that the main activity's navigation graph starts at the splash
 * destination, and that it moves to the error screen with its retry text when the backend cannot
 * be reached. The backend address is set before the providers start and before the activity is
 * built.
 */
package com.alrovex.client

import androidx.test.core.app.ApplicationProvider
import app.ui.effects.findNavControllerOrNull
import com.alrovex.client.ui.main.MainActivity
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherStartsAtSplashAndShowsTheErrorScreenWhenTheStoreCannotBeFetched() {
        // No server listens on this port, so the signed-out user's store fetch fails.
        val port = ServerSocket(0).use { it.localPort }
        AppHost.useBackend("http://127.0.0.1:$port/")
        AppHost.startProviders(ApplicationProvider.getApplicationContext())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navController = activity.findNavControllerOrNull(R.id.nav_host_fragment)!!
        assertEquals(R.id.fragmentSplash, navController.graph.startDestinationId)

        // Reaching the error destination comes first; its texts may appear later, so they get a
        // wait of their own.
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentError }
        AppHost.idleUntil { "Try again" in StartProgram.screenTexts(activity.window.decorView) }
        val texts = StartProgram.screenTexts(activity.window.decorView)
        // The screen's texts are the failure message, so a failing run shows what was actually on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Something went wrong", "Please try to reconnect.", "Try again")))
    }
}
