/*
 * Drives AuthActivity's navigation graph in Robolectric, from login lookup through password,
 * registration, reset and country choice. Each test builds the activity with a store from the
 * app's own GetUserStore use case, types into the field on screen and waits for the nav controller
 * to reach the expected destination. CognitoStandIn holds the accounts, sent codes and tokens, so
 * tests add users before launching and read confirmation codes back from it.
 */
package com.alrovex.client

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.ui.effects.findNavControllerOrNull
import com.alrovex.client.auth.ui.AuthActivity
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.FixMethodOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.cognito.CognitoStandIn
import stubs.server.SampleData

/** The login lookup, the country, signing in, registering and resetting the password in AuthActivity's graph. */
// By name: the country test runs last, as the locale that it saves stays in the process's DataStore.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class SignInTest : BackendTest() {
    /**
     * BingoApp rather than plain Application, so that generatedComponent() gives the use cases
     * that the helpers call directly.
     */
    private val app = ApplicationProvider.getApplicationContext<BingoApp>()

    /** AuthActivity as the splash screen opens it: with the bingo store of the user's country. */
    private fun authActivity(forResult: Boolean = false, country: String = "DK"): AuthActivity {
        // The backend address and providers are set up before anything is read from the app's
        // component.
        AppHost.useBackend(server.baseUrl)
        AppHost.startProviders(app)
        // The cast to Either.Right makes this helper throw a ClassCastException if the lookup
        // returns an error, so a failed store lookup stops the test here.
        val store = runBlocking { app.generatedComponent().createGetUserStore()(country) }
            .let { (it as app.either.Either.Right).value }
        val controller = Robolectric.buildActivity(
            AuthActivity::class.java, Intent(app, AuthActivity::class.java).putExtra("bingoStore", store),
        )
        // The calling activity is set before setup, so the activity is seen as started for a
        // result; the tests that read resultCode ask for this.
        if (forResult) shadowOf(controller.get()).setCallingActivity(ComponentName(app, MainActivity::class.java))
        return controller.setup().get()
    }

    /** Types into the screen's field and sends it: the login field with its Done key, others with Continue. */
    private fun AuthActivity.enterAndSend(text: String, destination: Int) {
        // Throws if there is no nav host under that id.
        val navController = findNavControllerOrNull(R.id.nav_host_fragment)!!
        // Types only once an editable field is shown, since the previous destination's screen may
        // still be in place.
        AppHost.idleUntil { AppHost.canType(window.decorView) }
        AppHost.type(window.decorView, text)
        // The login form is sent with the keyboard's action key and every other form with its
        // Continue button, so the current destination decides how the text is sent.
        if (navController.currentDestination?.id == R.id.fragmentLogin) AppHost.pressImeAction(window.decorView)
        else AppHost.click(window.decorView, "Continue")
        // When the expected destination is the one already shown, as on the password screen, this
        // wait is met at once.
        AppHost.idleUntil { navController.currentDestination?.id == destination }
    }

    @Test
    fun aKnownEmailGoesOnToThePasswordAndSigningInReturnsTheResult() {
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = "Knitting1!")
        val activity = authActivity(forResult = true)
        activity.enterAndSend(SampleData.CUSTOMER_EMAIL, R.id.fragmentPassword)

        // The destination does not change on a sign-in, so the finish is awaited below instead.
        activity.enterAndSend("Knitting1!", R.id.fragmentPassword)
        AppHost.idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Tokens show that the sign-in went through, not only that the activity closed.
        assertNotNull(CognitoStandIn.currentTokens())
    }

    @Test
    fun aWrongPasswordKeepsTheUserSignedOut() {
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = "Knitting1!")
        val activity = authActivity(forResult = true)
        activity.enterAndSend(SampleData.CUSTOMER_EMAIL, R.id.fragmentPassword)
        activity.enterAndSend("Wrong-password1", R.id.fragmentPassword)
        // A failed sign-in changes no destination, so a fixed 500 ms wait gives the attempt time
        // to complete before the checks.
        AppHost.idleFor(500)
        assertTrue(!activity.isFinishing)
        assertEquals(null, CognitoStandIn.currentUser())
    }

    @Test
    fun aLoginThatIsNeitherEmailNorPhoneShowsTheErrorUntilTypedAgain() {
        // No calling activity is needed, as this test never leaves the login form.
        val screen = authActivity().window.decorView
        AppHost.idleUntil { AppHost.canType(screen) }
        AppHost.type(screen, "bea@")
        AppHost.pressImeAction(screen)
        val error = app.getString(R.string.error_validation_email)
        AppHost.idleUntil { error in StartProgram.screenTexts(screen) }
        // Typing a changed value clears the error without sending the form again.
        AppHost.type(screen, "bea@x")
        AppHost.idleUntil { error !in StartProgram.screenTexts(screen) }
    }

    // Robolectric's legacy graphics find no character under a touch; its native graphics do.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theRegisterScreensMembershipConditionsOpenTheirAddress() {
        val activity = authActivity()
        // An address with no account goes on from the login form to the registration form.
        activity.enterAndSend("new.knitter@example.com", R.id.fragmentRegister)
        // The conditions are a phrase inside a longer text, so the screen's texts are joined
        // before searching.
        AppHost.idleUntil { "membership conditions" in StartProgram.screenTexts(activity.window.decorView).joinToString() }
        AppHost.tapWords(activity.window.decorView, "membership conditions")
        val address = android.net.Uri.parse(app.getString(R.string.registration_membership_conditions_link))
        // peekNextStartedActivity leaves the intent queued, so each poll can look again until an
        // intent with the conditions address is started.
        AppHost.idleUntil { shadowOf(activity).peekNextStartedActivity()?.data == address }
    }

    @Test
    fun anUnknownEmailRegistersConfirmsTheCodeAndSignsIn() {
        val email = "new.knitter@example.com"
        val activity = authActivity(forResult = true)
        val navController = activity.findNavControllerOrNull(R.id.nav_host_fragment)!!
        activity.enterAndSend(email, R.id.fragmentRegister)

        val screen = activity.window.decorView
        AppHost.idleUntil { AppHost.canType(screen) }
        // The third argument names the field to type into, since the register form has several
        // editable fields.
        AppHost.type(screen, "Ada", "First name")
        AppHost.type(screen, "Lovelace", "Last name")
        AppHost.type(screen, email, "E-mail")
        AppHost.type(screen, "Knitting1!", "Password")
        AppHost.type(screen, "Knitting1!", "Confirm password")
        AppHost.click(screen, "Continue")
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentConfirmation }

        // The code is read from what CognitoStandIn sent to the address; the non-null assertion
        // fails the test if none was sent.
        val code = CognitoStandIn.lastCodeSentTo(email)!!
        // The code is set on the pin field directly, and the short idle lets the screen take up
        // the change before Continue is pressed.
        activity.findViewById<android.widget.EditText>(R.id.pinCode)!!.setText(code)
        AppHost.idleFor(100)
        AppHost.click(screen, "Continue")
        // Success shows as a current user in CognitoStandIn rather than as a destination.
        AppHost.idleUntil { CognitoStandIn.currentUser() != null }
    }

    @Test
    fun aForgottenPasswordIsResetWithTheEmailedCodeAndTheUserSignedIn() {
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = "Knitting1!")
        val activity = authActivity(forResult = true)
        val navController = activity.findNavControllerOrNull(R.id.nav_host_fragment)!!
        activity.enterAndSend(SampleData.CUSTOMER_EMAIL, R.id.fragmentPassword)
        // The link is waited for, as it shows only once the password screen is in place.
        AppHost.idleUntil { "Forgot password?" in StartProgram.screenTexts(activity.window.decorView) }
        AppHost.click(activity.window.decorView, "Forgot password?")
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentResetPassword }

        // Sending the e-mail from the reset screen leads to the code screen; the code sent there
        // is read back on the next line.
        activity.enterAndSend(SampleData.CUSTOMER_EMAIL, R.id.fragmentResetPasswordConfirmation)
        val code = CognitoStandIn.lastCodeSentTo(SampleData.CUSTOMER_EMAIL)!!
        activity.findViewById<android.widget.EditText>(R.id.pinCode)!!.setText(code)
        AppHost.idleFor(100)
        AppHost.click(activity.window.decorView, "Continue")
        AppHost.idleUntil { navController.currentDestination?.id == R.id.fragmentSetNewPassword }

        // The new password is sent with Continue while the destination stays the same, so the wait
        // inside enterAndSend is met at once.
        activity.enterAndSend("Purl-stitch2", R.id.fragmentSetNewPassword)
        AppHost.idleUntil { CognitoStandIn.currentUser() != null }
        // Authenticating again with the new password confirms that CognitoStandIn now holds it.
        CognitoStandIn.authenticate(SampleData.CUSTOMER_EMAIL, "Purl-stitch2")
    }

    @Test
    fun aStoreOfNoListedCountryStillOpensTheLoginForm() {
        // The device's country, US, has no store of its own: the backend answers with its international store.
        val activity = authActivity(country = "US")
        // The store in the intent is compared with the one the backend state gives for US.
        assertEquals(state.storeFor("US").country, (activity.intent.getSerializableExtra("bingoStore") as BingoStore).country)
        activity.enterAndSend(SampleData.CUSTOMER_EMAIL, R.id.fragmentPassword)
    }

    @Test
    fun choosingTheCountryLoadsItsStoreAndSavesTheUserLocale() {
        val activity = authActivity()
        val screen = activity.window.decorView
        // The current country, Denmark by default, is shown on the form; clicking it opens the
        // list of countries.
        AppHost.idleUntil { "Denmark" in StartProgram.screenTexts(screen) }
        AppHost.click(screen, "Denmark")
        AppHost.idleUntil { "Ecuador" in StartProgram.screenTexts(screen) }
        AppHost.click(screen, "Ecuador")

        // Ecuador has no store of its own: the backend answers with its international store.
        val store = state.storeFor("EC")
        // The locale use case comes from the app's component, so it reads the same saved value
        // that the screen wrote.
        val fetchLocale = app.generatedComponent().createFetchLocale()
        // The expected locale is built from the store's language and country, so it follows the
        // store that the backend answers with, not the country picked.
        AppHost.idleUntil { runBlocking { fetchLocale() } == java.util.Locale(store.language, store.country) }
    }
}
