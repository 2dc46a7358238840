package com.alrovex.client

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.navigation3.NavigationController
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.auth.ui.AuthActivity
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.ui.main.MainActivity
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.SampleData
import stubs.server.Store

/** The shop, its Bingo tab's login sheet and the sheet's way on to AuthActivity, from AlrovexActivity as the app opens it, the backend stand-in answering. */
// A tall screen, so that the lists show all of the sample data.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class ShopTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun shopActivity() =
        Robolectric.buildActivity(NavigationController.ActivityRegistry.activityClasses.getValue("alrovex_main")).setup().get()

    /** Opens the shop as MainNavAction does; on its first run the introductory dialog is closed with its button. */
    private fun openShop(baseUrl: String = server.baseUrl): Activity {
        AppHost.useBackend(baseUrl)
        AppHost.startProviders(app)
        val shop = shopActivity()
        AppHost.idleUntil { shop.dialogOf<DialogFragment>()?.let { "Let's go" in StartProgram.screenTexts(it) } == true }
        AppHost.click(shop.dialogOf<DialogFragment>()!!, "Let's go")
        return shop
    }

    private val Activity.screen: View get() = window.decorView

    private fun Activity.texts() = StartProgram.screenTexts(screen)

    private fun Activity.waitFor(vararg texts: String, view: View? = null) = runCatching {
        AppHost.idleUntil { StartProgram.screenTexts(view ?: screen).containsAll(texts.toList()) }
    }.onFailure { throw AssertionError("${texts.toList()} not among ${StartProgram.screenTexts(view ?: screen)}", it) }

    /** The window of the dialog fragment of that type that the shop shows, if any. */
    private inline fun <reified T : DialogFragment> Activity.dialogOf(): View? =
        (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.dialog?.window?.decorView

    @Test
    fun theIntroductoryDialogShowsOnTheFirstRunOnly() {
        // The first shop's products are in before the second asks for the same ones (the store's late joiner, see the README).
        openShop().waitFor("Shop", "Bingo", "Menu", "Cotton Summer")
        val again = shopActivity()
        again.waitFor("Cotton Summer")
        assertNull(again.dialogOf<DialogFragment>())
    }

    @Test
    fun homeShowsTheHeaderMenuTheSalesAndThePopularProducts() {
        // The header menu of the home-header location, the current sales, then the popular products, the most popular first.
        // Answers take a network's time: the start's precache and the shop ask for the same header menu.
        server.latencyMillis = 200
        openShop().waitFor("New yarn", "Cotton for summer", "Summer sale", "Cotton Summer", "Merino Soft")
    }

    /** The login sheet that the Bingo tab opens for a signed-out user. */
    private fun bingoLoginSheet(): Pair<Activity, View> {
        val shop = openShop()
        AppHost.click(shop.screen, "Bingo")
        AppHost.idleUntil { shop.dialogOf<LegacyBottomSheetFragment>() != null }
        val sheet = shop.dialogOf<LegacyBottomSheetFragment>()!!
        shop.waitFor("Log in to play bingo", view = sheet)
        return shop to sheet
    }

    @Test
    fun theBingoTabAsksASignedOutUserToLogIn() {
        bingoLoginSheet()
    }

    /** The known e-mail sent from the login sheet: the intent that starts AuthActivity. */
    private fun loginSheetToAuthActivity(sheet: View): android.content.Intent {
        // The sheet loads the bingo store of the user's country first.
        AppHost.idleUntil { AppHost.canType(sheet) && server.requests.any { it.path == "api/v1/store" } }
        AppHost.idleFor(200)
        AppHost.type(sheet, SampleData.CUSTOMER_EMAIL)
        AppHost.click(sheet, "Continue")
        return nextStartedActivity()
    }

    @Test
    fun theLoginSheetLooksTheAccountUpAndGoesOnToAuthActivity() {
        // A country picked in the sheet (its picker is a second sheet, the countries sorted by name) gives the store that AuthActivity gets.
        state.addStore(Store(5, "AT", "Alrovex Österreich", "de", "EUR"))
        val (shop, sheet) = bingoLoginSheet()
        AppHost.idleUntil { AppHost.canType(sheet) }
        AppHost.click(sheet, "Country")
        val sheets = { (shop as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<LegacyBottomSheetFragment>() }
        AppHost.idleUntil { sheets().size == 2 }
        AppHost.click(sheets().last().dialog!!.window!!.decorView, "Austria")
        AppHost.idleUntil { sheets().size == 1 && server.requests.any { it.path == "api/v1/store" && it.headers["Tap-country-code"].equals("AT", ignoreCase = true) } }
        val started = loginSheetToAuthActivity(sheet)
        assertEquals(AuthActivity::class.java.name, started.component!!.className)
        assertEquals("AT", (started.getSerializableExtra("bingoStore") as BingoStore).country)
        assertEquals(SampleData.CUSTOMER_EMAIL, started.getStringExtra("authLogin"))
        assertEquals("user/lookup", server.requests.last { it.path.startsWith("v1/user") }.path.removePrefix("v1/"))
    }

    @Test
    fun aSignInInAuthActivityClosesTheSheetAndGoesOnToBingo() {
        val (shop, sheet) = bingoLoginSheet()
        val started = loginSheetToAuthActivity(sheet)
        // AuthActivity signs the user in and returns RESULT_OK.
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = "Knitting1!")
        CognitoStandIn.signIn(SampleData.CUSTOMER_EMAIL, "Knitting1!")
        shadowOf(shop).receiveResult(started, Activity.RESULT_OK, android.content.Intent())
        // The start (the splash), which takes a signed-in user on to bingo.
        AppHost.idleUntil { shadowOf(app).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        AppHost.idleUntil { shop.dialogOf<LegacyBottomSheetFragment>() == null }
    }

    /** The search screen, from the home's search bar, before anything is typed. */
    private fun openSearch(): Activity {
        val shop = openShop()
        shop.waitFor("Search products")
        AppHost.click(shop.screen, "Search products")
        // Before a search: the category tree and the current sales.
        shop.waitFor("Yarn", "Needles & hooks", "Summer sale")
        return shop
    }

    @Test
    fun searchFindsAProductByAWordOfItsName() {
        val shop = openSearch()
        AppHost.type(shop.screen, "soft")
        AppHost.idleUntil { shop.texts().let { "Merino Soft" in it && "Cotton Summer" !in it } }
        assertEquals("soft", server.requests.last { it.path == "v1/products/search" }.query["query"])
    }

    @Test
    fun aOneCharacterQuerySearchesNothing() {
        val shop = openSearch()
        AppHost.type(shop.screen, "s")
        AppHost.idleFor(1000)
        shop.waitFor("Yarn", "Summer sale")
        // Nor is the empty query that the screen starts with searched.
        assertFalse(server.requests.any { it.path == "v1/products/search" })
    }

    @Test
    fun aCategoryFilterNarrowsItsProductsAndItsChipDropsIt() {
        // Answers take a network's time: the category's first page and its filters ask for the same
        // search, and a page that joins the store's fetch after its answer has passed waits for ever.
        server.latencyMillis = 200
        val shop = openSearch()
        // Yarn has subcategories: it expands, and a subcategory opens the category.
        AppHost.click(shop.screen, "Yarn")
        shop.waitFor("Wool yarn")
        AppHost.click(shop.screen, "Wool yarn")
        shop.waitFor("Merino Soft", "Alpaca Cloud", " (2)")
        // The filter button (the active filters, then the result count) opens the filter sheet.
        AppHost.click(shop.screen, " (2)")
        shop.waitFor("Content")
        AppHost.click(shop.screen, "Content")
        shop.waitFor("Alpaca (1)", "Merino (1)", "Content")
        assertFalse("fibre" in shop.texts())
        AppHost.click(shop.screen, "Alpaca (1)")
        shop.waitFor("Show 1 result")
        AppHost.idleUntil { shop.texts().let { "Alpaca Cloud" in it && "Merino Soft" !in it } }
        assertEquals("Alpaca", server.requests.last { it.path == "v1/products/search" }.query["filters[fibre]"])
        // The chip of the chosen value drops it again.
        AppHost.click(shop.screen, "Alpaca")
        shop.waitFor("Merino Soft", "Alpaca Cloud", "Show 2 results")
    }

    @Test
    fun aSaleShowsItsDescriptionAndProducts() {
        val shop = openSearch()
        AppHost.click(shop.screen, "Summer sale")
        shop.waitFor("20% off summer yarn", "Cotton Summer", "Alpaca Cloud")
    }

    @Test
    fun aFailedLoadOffersARetryThatLoads() {
        // Nothing answers at first: the loads fail and the snackbar offers a retry.
        server.close()
        val port = ServerSocket(0).use { it.localPort }
        AppHost.useBackend("http://127.0.0.1:$port/")
        AppHost.startProviders(app)
        val shop = shopActivity()
        shop.waitFor("Try again")
        server = BackendServer(state).start(port)
        AppHost.click(shop.screen, "Try again")
        shop.waitFor("Cotton Summer")
    }
}
