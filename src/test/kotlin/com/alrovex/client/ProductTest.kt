package com.alrovex.client

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.navigation3.NavigationController
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alrovex.client.commerce.ui.checkout.ShopCheckoutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.filter.FakeProductService
import stubs.server.SampleData

/** Product page, cart, wishlist, reviews, user gallery and checkout, from the shop's product cards, the backend stand-in answering. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class ProductTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun resetProducts() {
        FakeProductService.allProducts = FakeProductService.popularProducts + FakeProductService.recommendedProducts
    }

    /** Opens the shop as ShopTest does and closes its introductory dialog. */
    private fun openShop(): Activity {
        AppHost.useBackend(server.baseUrl)
        AppHost.startProviders(app)
        val shop = Robolectric.buildActivity(NavigationController.ActivityRegistry.activityClasses.getValue("alrovex_main")).setup().get()
        AppHost.idleUntil { shop.dialog()?.let { "Let's go" in StartProgram.screenTexts(it) } == true }
        AppHost.click(shop.dialog()!!, "Let's go")
        return shop
    }

    private fun Activity.dialog(): View? =
        (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull()?.dialog?.window?.decorView

    private val Activity.screen: View get() = window.decorView

    private fun Activity.texts() = StartProgram.screenTexts(screen)

    private fun Activity.waitFor(vararg texts: String) = runCatching {
        AppHost.idleUntil { texts().containsAll(texts.toList()) }
    }.onFailure { throw AssertionError("${texts.toList()} not among ${texts()}", it) }

    /** Clicks the [step]th control after [text] (before it where [step] is negative): a stepper's +/- beside its count. */
    private fun clickBeside(view: View, text: String, step: Int) {
        val nodes = AppHost.nodes(view)
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        check(at >= 0) { "No \"$text\" among ${StartProgram.screenTexts(view)}" }
        val near = if (step > 0) nodes.drop(at + 1) else nodes.take(at).reversed()
        near.filter { SemanticsActions.OnClick in it.config }[kotlin.math.abs(step) - 1].config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idleFor(0)
    }

    /** The product page of a product card on the shop's home. */
    private fun openProduct(name: String): Activity {
        val shop = openShop()
        shop.waitFor(name)
        AppHost.click(shop.screen, name)
        shop.waitFor("Add to basket")
        return shop
    }

    /** Picks a colour in the product page's variant sheet (the shop's bottom sheet). */
    private fun Activity.pickColour(colour: String) {
        AppHost.click(screen, "Colour")
        waitFor(colour)
        AppHost.click(screen, colour)
        AppHost.idleUntil { "Colour" !in texts() }
    }

    private val merino get() = state.products.first { it.name == "Merino Soft" }

    /** The backend's one cart, as lines of (product, colour, quantity). */
    private fun cartLines() = state.carts.values.single().items.map { line ->
        Triple(line.productId, merino.variants.find { it.id == line.variantId }?.name, line.quantity)
    }

    @Test
    fun theProductPageShowsNamePriceAndColours() {
        val shop = openProduct("Merino Soft")
        AppHost.idleUntil { shop.texts().any { "4.95" in it } }
        // In the store's currency only.
        assertFalse(shop.texts().toString(), shop.texts().any { '$' in it })
        AppHost.click(shop.screen, "Colour")
        shop.waitFor("Sand", "Rust", "Navy")
    }

    @Test
    fun twoOfAColourGoIntoTheBackendsCartAndTheBadgeCountsThem() {
        val shop = openProduct("Merino Soft")
        shop.pickColour("Rust")
        clickBeside(shop.screen, "1", 1)
        shop.waitFor("2")
        AppHost.click(shop.screen, "Add to basket")
        AppHost.idleUntil { state.carts.values.singleOrNull()?.items?.isNotEmpty() == true }
        assertEquals(listOf(Triple(merino.id, "Rust", 2)), cartLines())
        assertTrue(server.requests.any { it.method == "POST" && it.path.endsWith("/item") })
        // The badge of the title bar's cart button, then the stepper: two "2"s.
        AppHost.idleUntil { shop.texts().count { it == "2" } == 2 }
    }

    /** A cart of one line, Rust, from the product page, then the cart screen from the title bar's badge. */
    private fun openCart(): Activity {
        val shop = openProduct("Merino Soft")
        shop.pickColour("Rust")
        AppHost.click(shop.screen, "Add to basket")
        AppHost.idleUntil { shop.texts().count { it == "1" } == 2 }
        // The cart button left of its badge.
        clickBeside(shop.screen, "1", -1)
        shop.waitFor("Go to checkout", "Soft merino, 50 g")
        return shop
    }

    @Test
    fun theCartStepperChangesAQuantityAndALineIsRemovedFromItsSheet() {
        val shop = openCart()
        // The store's free-shipping threshold, 50.00, less the cart's 4.95.
        AppHost.idleUntil { shop.texts().any { it.endsWith("45.05 more for free shipping") } }
        // Once the tip has opened, the cart's line and its checkout button still lie on the screen.
        AppHost.idleFor(1000)
        for (text in listOf("Soft merino, 50 g", "Go to checkout")) {
            val bounds = AppHost.nodes(shop.screen).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInWindow
            assertTrue("$text at $bounds", bounds.height > 0 && bounds.top >= 0 && bounds.bottom <= shop.screen.height)
        }
        clickBeside(shop.screen, "1", 1)
        AppHost.idleUntil { cartLines().singleOrNull()?.third == 2 }
        assertTrue(server.requests.any { it.method == "PATCH" })
        shop.waitFor("2")
        clickBeside(shop.screen, "2", 2)
        shop.waitFor("Remove from cart")
        AppHost.click(shop.screen, "Remove from cart")
        AppHost.idleUntil { cartLines().isEmpty() }
        assertTrue(server.requests.any { it.method == "DELETE" })
        shop.waitFor("Your cart is empty")
    }

    @Test
    fun checkoutOpensTheCartsPageAndItsSuccessShowsTheOrder() {
        val shop = openCart()
        AppHost.click(shop.screen, "Go to checkout")
        val started = shadowOf(shop).nextStartedActivityForResult
        val cart = state.carts.values.single()
        val checkout = Robolectric.buildActivity(ShopCheckoutActivity::class.java, started.intent).setup().get()
        AppHost.idleUntil { checkout.webView()?.url != null }
        assertTrue(checkout.webView()!!.url!!.startsWith("${server.baseUrl}checkout/${cart.id}"))
        // The shop's page places the order and lands on its success page, which the WebView client watches for.
        val order = state.placeOrder(cart.id, SampleData.CUSTOMER_EMAIL)
        shadowOf(checkout.webView()!!).webViewClient.onPageStarted(checkout.webView(), "${server.baseUrl}checkout/success?token=${order.token}", null)
        assertTrue(checkout.isFinishing)
        shadowOf(shop).receiveResult(started.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        shop.waitFor("Dear Anna,", "thank you for your order!")
        assertTrue(server.requests.any { it.path == "v1/orders/${order.token}/summary" })
        // The cart is cleared: the app asks for a new one.
        AppHost.idleUntil { state.carts.size == 2 }
    }

    private fun Activity.webView(): WebView? {
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)
    }

    @Test
    fun aWishlistFailureOfTheHeartOnAProductCardShowsItsError() {
        val shop = openShop()
        shop.waitFor("Merino Soft")
        // The wishlist's stand-in fails about half of its calls, as written: the user taps again until one fails.
        for (tap in 1..15) {
            // The heart on the card's picture, before its name.
            clickBeside(shop.screen, "Merino Soft", -1)
            AppHost.idleFor(1200)
            if ("The product could not be added to the wishlist" in shop.texts()) return
        }
        throw AssertionError("No wishlist failure shown among ${shop.texts()}")
    }

    @Test
    fun theReviewsScreenListsTheProductsReviews() {
        val shop = openProduct("Merino Soft")
        AppHost.click(shop.screen, "Reviews")
        shop.waitFor("Lovely and soft, no pilling so far.", "Nice colours, a bit splitty.")
    }

    @Test
    fun aQuantityPastALowStockIsNotAdded() {
        val shop = openProduct("Merino Soft")
        // Rust has three in stock.
        shop.pickColour("Rust")
        repeat(3) { clickBeside(shop.screen, it.inc().toString(), 1) }
        shop.waitFor("4")
        AppHost.click(shop.screen, "Add to basket")
        shop.waitFor("This quantity is not available")
        assertEquals(emptyList<Any>(), state.carts.values.flatMap { it.items })
    }

    @Test
    fun theUserGalleryShowsItsItemsAndOnePhotoWithItsAuthorAndColours() {
        val shop = openProduct("Merino Soft")
        AppHost.click(shop.screen, "Made by users")
        shop.waitFor("Made with Merino Soft", "Arrowed cropped Summertime Shawl", "Magic squares", "Baby Dress")
        AppHost.click(shop.screen, "Magic squares")
        // The photo's author (a name that the gallery's stand-in makes up) and the colours used.
        AppHost.idleUntil { shop.texts().any { it.startsWith("Colors used by ") } }
        val author = shop.texts().first { it.startsWith("Colors used by ") }.removePrefix("Colors used by ")
        shop.waitFor("by $author", "02", "03", "04")
    }

    private val unicorn = "Unicorn - Yarnhouse"

    /**
     * The wishlist from the heart in a category's top bar (Yarn, Wool yarn), fetched again from its
     * error screen until the wishlist's stand-in answers; waits for [text].
     */
    private fun openWishlist(text: String): Activity {
        val shop = openShop()
        shop.waitFor("Search products")
        AppHost.click(shop.screen, "Search products")
        shop.waitFor("Yarn")
        AppHost.click(shop.screen, "Yarn")
        shop.waitFor("Wool yarn")
        AppHost.click(shop.screen, "Wool yarn")
        tapHeart(shop)
        // The stand-in fails about half of its fetches. Only the error screen's "Try again" is
        // tapped, once a failure: the snackbar of a failed retry stays a few seconds with its own
        // "Try again", and a second retry that joins the running one can leave Store 4's shared
        // fetch closed to the screen, which then hears of no later failure.
        val failed = "An error occurred. Please try again."
        for (fetch in 1..15) {
            AppHost.idleUntil { shop.texts().let { text in it || failed in it } }
            if (text in shop.texts()) return shop
            clickBeside(shop.screen, failed, 1)
            AppHost.idleUntil { failed !in shop.texts() }
        }
        throw AssertionError("No \"$text\" among ${shop.texts()}")
    }

    /** Taps the wishlist's heart in the category's top bar, the topmost row of controls: back, search, heart, cart. */
    private fun tapHeart(shop: Activity) {
        shop.waitFor("Wool yarn", "Cotton yarn")
        val bar = AppHost.nodes(shop.screen).filter { SemanticsActions.OnClick in it.config }
            .groupBy { it.boundsInRoot.top }.minBy { it.key }.value.sortedBy { it.boundsInRoot.left }
        assertEquals(4, bar.size)
        bar[2].config[SemanticsActions.OnClick].action!!.invoke()
        shop.waitFor("Wishlist")
    }

    @Test
    fun theWishlistListsSavedProductsAndRemovesOneAfterItsMenusConfirmation() {
        // The stand-in starts with a random-length head of these products, none in one start of
        // its twelve: repeated, they make an empty start all but impossible.
        FakeProductService.allProducts = List(100) { FakeProductService.allProducts }.flatten()
        val shop = openWishlist(unicorn)
        shop.waitFor(unicorn, "75% Merino Wool, 25% Polyamide")
        // The row's menu (three dots, after its texts), then its confirmation; the stand-in fails
        // about half of its removals, and the failure's snackbar tries again (not that of a failed
        // fetch, which may still show: its retry would join the removal's own).
        clickBeside(shop.screen, unicorn, 1)
        shop.waitFor("Go to product", "Remove from wishlist")
        AppHost.click(shop.screen, "Remove from wishlist")
        // A removal whose list refresh fails leaves the row shown until the wishlist opens again.
        fun removed() = FakeProductService.allProducts.none { it.name == unicorn && it.isOnWishlist }
        val notRemoved = "The product could not be removed from the wishlist"
        for (step in 1..15) {
            AppHost.idleUntil { shop.texts().let { unicorn !in it || notRemoved in it } || removed() }
            if (notRemoved in shop.texts()) {
                clickBeside(shop.screen, notRemoved, 1)
                AppHost.idleUntil { notRemoved !in shop.texts() }
                continue
            }
            AppHost.idleFor(3_000)
            if (unicorn !in shop.texts()) break
            (shop as FragmentActivity).onBackPressedDispatcher.onBackPressed()
            tapHeart(shop)
        }
        // The others stay.
        shop.waitFor("Malaga Print (Holiday Feeling) - Yarnhouse")
        assertTrue("$unicorn not removed: ${shop.texts()}", unicorn !in shop.texts())
    }

    @Test
    fun anEmptyWishlistSaysSoAndItsButtonGoesBackToTheShop() {
        // One product: the stand-in's random-length head of it is always empty.
        FakeProductService.allProducts = FakeProductService.allProducts.take(1)
        val shop = openWishlist("Your wishlist is empty")
        AppHost.click(shop.screen, "Let's fill the basket")
        shop.waitFor("Search products")
        assertTrue("Your wishlist is empty" !in shop.texts())
    }
}
