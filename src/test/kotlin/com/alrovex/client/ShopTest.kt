package com.alrovex.client

import android.app.Activity
import android.app.Application
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.navigation3.NavigationController
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.BackendState
import stubs.server.SampleData

/** The shop (J17 to J21, J13, J54), from AlrovexActivity as the app opens it, the backend stand-in answering. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val state = BackendState().also { SampleData.fill(it) }
    private val server = BackendServer(state).start()

    @After
    fun stop() {
        server.close()
        CognitoStandIn.reset()
    }

    /** Opens the shop as MainNavAction does; on its first run the introductory dialog is closed with its button. */
    private fun openShop(): Activity {
        System.setProperty("alrovex.api.url", server.baseUrl)
        AppHost.startProviders(app)
        val shop = Robolectric.buildActivity(NavigationController.ActivityRegistry.activityClasses.getValue("alrovex_main")).setup().get()
        AppHost.idleUntil { shop.introDialog()?.let { "Let's go" in StartProgram.screenTexts(it) } == true }
        AppHost.click(shop.introDialog()!!, "Let's go")
        return shop
    }

    private fun Activity.texts() = StartProgram.screenTexts(window.decorView)

    private fun Activity.waitFor(vararg texts: String) =
        runCatching { AppHost.idleUntil { texts().containsAll(texts.toList()) } }.onFailure { throw AssertionError("${texts.toList()} not among ${texts()}", it) }

    /** The introductory dialog that the shop shows on its first run, as a dialog fragment's window. */
    private fun Activity.introDialog() = (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull()?.dialog?.window?.decorView

    @Test
    fun homeShowsTheHeaderMenuAndThePopularProducts() {
        val shop = openShop()
        // The header menu of the home-header location, then the popular products, the most popular first.
        shop.waitFor("New yarn", "Cotton for summer", "Cotton Summer", "Merino Soft")
    }
}
