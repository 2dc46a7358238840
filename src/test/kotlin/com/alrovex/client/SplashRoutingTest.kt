/*
 * Checks where MainActivity sends the user at launch. Each test first sets the sign-in in
 * CognitoStandIn and the session in the backend state, then launches MainActivity against the
 * server and reads the next started activity or the nav destination. A signed-out user goes to
 * AuthActivity with a store. A signed-in user goes to BingoActivity for a session in progress, to
 * LobbyActivity for a future or ended one, and to the error screen for a cancelled one. The error
 * screen's retry starts MainActivity again.
 */
package com.alrovex.client

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ui.effects.findNavControllerOrNull
import com.alrovex.client.auth.ui.AuthActivity
import com.alrovex.client.base.util.LocalDateTimeWrapper
import com.alrovex.client.bingo.BingoActivity
import com.alrovex.client.domain.model.AlrovexError
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.lobby.LobbyActivity
import com.alrovex.client.ui.main.MainActivity
import java.time.Duration
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.cognito.CognitoStandIn

/** The splash screen's routing, and the error screen and its retry, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun launch(intent: Intent? = null): MainActivity {
        // Backend and providers are set on every launch, so a test can launch twice after changing
        // the server's state.
        AppHost.useBackend(server.baseUrl)
        AppHost.startProviders(app)
        // With a null intent Robolectric builds the activity's default intent.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun signIn() {
        // The user is added and then signed in, so the splash screen finds a current user.
        CognitoStandIn.addUser(email = "ada@example.com", password = "Knitting1!")
        CognitoStandIn.signIn("ada@example.com", "Knitting1!")
    }

    @Test
    fun signedOutUserGoesToSignInWithTheStoreOfTheirCountry() {
        launch()
        val intent = nextStartedActivity()
        assertEquals(AuthActivity::class.java.name, intent.component!!.className)
        val store = intent.getSerializableExtra("bingoStore") as BingoStore
        // Only that some country is set is required; the country is the failure message.
        assertTrue(store.country, store.country.isNotEmpty())
    }

    @Test
    fun signedInUserIsRoutedByTheNextSession() {
        signIn()
        // A session in progress routes straight to the bingo screen.
        state.sessionInProgress()
        launch()
        assertEquals(BingoActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test
    fun aFutureSessionOpensTheLobbyWithItsDateAndAnEndedOneWithout() {
        signIn()
        // Two hours ahead against a 90-minute margin below, so the time the launch takes cannot
        // make the check fail.
        state.sessionReadyIn(Duration.ofHours(2))
        launch()
        val future = nextStartedActivity()
        assertEquals(LobbyActivity::class.java.name, future.component!!.className)
        val date = (future.getSerializableExtra("nextGameDate") as LocalDateTimeWrapper).localDateTime
        assertTrue(date.toString(), date.isAfter(LocalDateTime.now().plusMinutes(90)))

        // The same server state is changed and the activity launched again; an ended session sends
        // LocalDateTime.MIN as its date.
        state.sessionCompleted()
        launch()
        val ended = nextStartedActivity()
        assertEquals(LobbyActivity::class.java.name, ended.component!!.className)
        assertEquals(LocalDateTime.MIN, (ended.getSerializableExtra("nextGameDate") as LocalDateTimeWrapper).localDateTime)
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
    fun errorScreenFromTheIntentRetriesTheMainFlow() {
        // The error comes in the intent with no user signed in, and the error screen is still the
        // destination.
        val intent = Intent(app, MainActivity::class.java).putExtra("alrovexError", AlrovexError.AuthError)
        val activity = launch(intent)
        val navController = activity.findNavControllerOrNull(R.id.nav_host_fragment)!!
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentError }
        AppHost.idleUntil { "Try again" in StartProgram.screenTexts(activity.window.decorView) }

        AppHost.click(activity.window.decorView, "Try again")
        // Try again starts MainActivity anew rather than navigating inside the current one.
        assertEquals(MainActivity::class.java.name, nextStartedActivity().component!!.className)
    }
}
