package com.alrovex.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.semantics.SemanticsActions
import app.repository.CountryCodes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.navigation3.NavigationController
import com.alrovex.client.base.ui.web.WebPageActivity
import com.google.android.gms.tagmanager.CustomVariableProvider
import java.net.ServerSocket
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.SampleData
import stubs.server.Store

/** AlrovexActivity's Menu tab, the in-app web page, links in a Custom Tab and Tag Manager's variables. */
// A tall screen, so that the point store shows its products and its FAQ whole.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class MenuTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<BingoApp>()

    private fun signIn() {
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = "Knitting1!")
        CognitoStandIn.signIn(SampleData.CUSTOMER_EMAIL, "Knitting1!")
    }

    /** The shop as MainNavAction opens it (its introductory dialog closed), then its Menu tab. */
    private fun openMenu(baseUrl: String = server.baseUrl): Activity {
        AppHost.useBackend(baseUrl)
        AppHost.startProviders(app)
        val shop = Robolectric.buildActivity(NavigationController.ActivityRegistry.activityClasses.getValue("alrovex_main")).setup().get()
        // The introductory dialog shows on the app's first run only.
        AppHost.idleUntil {
            shop.dialog()?.let { AppHost.click(it, "Let's go") }
            if ("Menu" in shop.texts()) AppHost.click(shop.window.decorView, "Menu")
            AppHost.idleFor(200)
            "Help & contact" in shop.texts()
        }
        return shop
    }

    /** The window of the dialog or sheet that the activity shows, if any. */
    private fun Activity.dialog() =
        (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView

    private fun Activity.texts() = StartProgram.screenTexts(window.decorView)

    private fun Activity.waitFor(vararg texts: String) =
        runCatching { AppHost.idleUntil { texts().containsAll(texts.toList()) } }.onFailure { throw AssertionError("${texts.toList()} not among ${texts()}", it) }

    @Test
    fun menuShowsTheCustomersPointsTheNextGameDateAndTheAppVersion() {
        signIn()
        val menu = openMenu()
        val date = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
            .format(state.nextSession(null)!!.publishedAt.atZone(java.time.ZoneId.systemDefault()))
        menu.waitFor("1200 points", "Next game starts on $date", "Your app version: Android 1.0")
    }

    @Test
    fun pointStoreListsItsProductsAndConvertsAnAmountToPoints() {
        // Every store gives 3 points for 1 of its currency.
        state.stores.replaceAll { Store(it.id, it.country, it.name, it.language, it.currency, pointsPerUnit = 3, isInternational = it.isInternational) }
        signIn()
        val menu = openMenu()
        AppHost.click(menu.window.decorView, "Point shop")
        menu.waitFor("Project Bag", "Stitch Markers", "How to earn points")
        AppHost.click(menu.window.decorView, "How to earn points")
        AppHost.idleUntil { menu.texts().any { it.startsWith("You earn 3 points for every ") && it.endsWith("1 you spend.") && '$' !in it } }
        assertTrue(server.requests.any { it.path == "v1/loyalty/points-calculator" && it.query["amount"] == "1" })
    }

    @Test
    fun aSignedOutUserAddingAPointStoreProductGetsTheLoginSheetFirst() {
        val menu = openMenu()
        AppHost.click(menu.window.decorView, "Point shop")
        menu.waitFor("Project Bag")
        AppHost.click(menu.window.decorView, "Project Bag")
        menu.waitFor("Add to basket")
        AppHost.click(menu.window.decorView, "Add to basket")
        AppHost.idleUntil { menu.dialog()?.let { "Log in to add to basket" in StartProgram.screenTexts(it) } == true }
        assertTrue(server.requests.none { it.method == "POST" && it.path.startsWith("v1/cart") })
    }

    /** Taps the My points link of the point store's FAQ. */
    private fun Activity.tapMyPointsInTheFaq() {
        AppHost.click(window.decorView, "Point shop")
        waitFor("FAQ")
        AppHost.click(window.decorView, "FAQ")
        waitFor("How do I earn points?")
        AppHost.tapWords(window.decorView, "My points")
    }

    // Robolectric's legacy graphics find no character under a touch; its native graphics do.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun signedOutUserAskingForMyPointsGetsTheLoginSheet() {
        val menu = openMenu()
        menu.tapMyPointsInTheFaq()
        AppHost.idleUntil { menu.dialog()?.let { "Log in to see your points" in StartProgram.screenTexts(it) } == true }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun signedInUsersMyPointsLinkOpensMyPointsWhoseButtonOpensHowToEarnPoints() {
        signIn()
        val menu = openMenu()
        menu.tapMyPointsInTheFaq()
        menu.waitFor("So far you have earned")
        AppHost.click(menu.window.decorView, "See how to earn more points")
        AppHost.idleUntil { menu.texts().any { it.startsWith("You earn ") } }
    }

    @Test
    fun thePointStoreAndItsProductListOfferRetriesAfterAFailedLoad() {
        // Nothing answers at first: the point store can't load its points conversion.
        server.close()
        val port = ServerSocket(0).use { it.localPort }
        val menu = openMenu("http://127.0.0.1:$port/")
        AppHost.click(menu.window.decorView, "Point shop")
        menu.waitFor("Oh no!", "Try again")
        server = BackendServer(state).start(port)
        // The retry loads the points conversion; the product list keeps its own error and retry.
        AppHost.click(menu.window.decorView, "Try again")
        menu.waitFor("About the point store", "Something went wrong.")
        AppHost.click(menu.window.decorView, "Try again")
        menu.waitFor("Project Bag", "Stitch Markers")
    }

    @Test
    fun supportMailCarriesTheAddressAndTheUserId() {
        signIn()
        val menu = openMenu()
        AppHost.click(menu.window.decorView, "Send e-mail")
        val mail = nextStartedActivity()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@alrovex.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val clientId = kotlinx.coroutines.runBlocking { app.generatedComponent().createFetchClientId()() }
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(clientId))
    }

    @Test
    fun withNoMailAppTheMenuSaysSo() {
        val menu = openMenu()
        shadowOf(app).checkActivities(true)
        AppHost.click(menu.window.decorView, "Send e-mail")
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "No e-mail app found" }
    }

    @Test
    fun helpOpensItsUrlInACustomTabWithTheBrandColours() {
        val menu = openMenu()
        AppHost.click(menu.window.decorView, "Go to the help section")
        val tab = nextStartedActivity()
        assertEquals(Uri.parse("https://www.alrovex.com/help"), tab.data)
        assertEquals(android.graphics.Color.parseColor("#0E928C"), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    /** Scrolls the lazy list of the sheet (or screen) [view] to the item [index], as a finger would. */
    private fun scrollTo(view: View, index: Int) {
        AppHost.nodes(view).first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        AppHost.idleFor(300)
    }

    @Test
    fun choosingSwedenLoadsTheSwedishStoreSavesItsLocaleAndStoreIdAndClearsTheBackStack() {
        val menu = openMenu()
        AppHost.click(menu.window.decorView, "United States")
        AppHost.idleUntil { menu.dialog() != null }
        scrollTo(menu.dialog()!!, CountryCodes.COUNTRIES.indexOfFirst { it.iso2 == "se" })
        AppHost.idleUntil { menu.dialog()?.let { "Sweden" in StartProgram.screenTexts(it) } == true }
        AppHost.click(menu.dialog()!!, "Sweden")
        val fetchLocale = app.generatedComponent().createFetchLocale()
        AppHost.idleUntil { kotlinx.coroutines.runBlocking { fetchLocale() } == java.util.Locale("sv", "SE") }
        // Tag Manager makes its custom variables by class name and asks them for their values;
        // the store id is the Swedish store's, which the country change saved.
        fun variable(name: String) =
            Class.forName("com.alrovex.tracking.tagmanager.$name").getDeclaredConstructor().newInstance() as CustomVariableProvider
        assertEquals("2", variable("StoreIdVariableProvider").getValue(emptyMap()))
        assertEquals("production", variable("EnvironmentVariableProvider").getValue(emptyMap()))
        // The server's headers come with the JDK's spelling of their names.
        assertTrue(server.requests.any { it.path == "api/v1/store" && it.headers["Tap-country-code"].equals("SE", ignoreCase = true) })
        // The back stack is cleared down to the shop's home.
        menu.waitFor("Search products")
        // Its prices are the Swedish store's (the country goes with each request): Merino Soft's 4.95 times 11.20.
        AppHost.idleUntil { menu.texts().any { Regex("55[,.]44").containsMatchIn(it) } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun webPageShowsTheUrlWithThePlatformParameterAndItsTitle() {
        AppHost.useBackend(server.baseUrl)
        AppHost.startProviders(app)
        val params = WebPageActivity.WebPageParams("Our stores", URL("https://shop.example/stores?city=Aarhus"))
        val activity = Robolectric.buildActivity(WebPageActivity::class.java, Intent(app, WebPageActivity::class.java).putExtra("EXTRA_PARAMS", params))
            .setup().get()
        AppHost.idleFor(0)
        val webView = views(activity.window.decorView).filterIsInstance<WebView>().single()
        assertEquals("https://shop.example/stores?city=Aarhus&platform=android", shadowOf(webView).lastLoadedUrl)
        assertTrue("Our stores" in StartProgram.screenTexts(activity.window.decorView))
    }
}
