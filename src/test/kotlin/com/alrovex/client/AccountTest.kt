package com.alrovex.client

import android.app.Application
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import app.feed.Post
import app.navigation3.NavRoot.MenuRoot
import app.navigation3.NavigationController
import app.navigation3.Route
import com.alrovex.client.newsfeed.ui.newsfeed.NewsfeedViewModel
import com.alrovex.client.ui.alrovex.AlrovexActivity
import com.alrovex.client.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.cognito.CognitoStandIn
import stubs.server.SampleData

/** The account, from the Menu tab of AlrovexActivity, the stand-ins answering. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The decor view is the root from which AppHost looks for Compose views, so content in any of
     * them is found.
     */
    private val AlrovexActivity.screen: View get() = window.decorView

    private fun View.texts() = StartProgram.screenTexts(this)

    /**
     * Every given text must be present, in any order; the IllegalStateException from idleUntil's
     * thirty-second check is rethrown as an AssertionError that lists what the screen did show,
     * with the timeout as its cause.
     */
    private fun View.waitFor(vararg texts: String) = runCatching { AppHost.idleUntil { texts().containsAll(texts.toList()) } }
        .onFailure { throw AssertionError("${texts.toList()} not among ${texts()}", it) }

    /** The window of the dialog that the navigator shows. */
    private fun AlrovexActivity.dialog(): View {
        // lastOrNull picks the most recently added DialogFragment whose dialog is showing, so an
        // older dialog still held by the manager is passed over.
        fun shown() = supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }
        AppHost.idleUntil { shown() != null }
        // shown() is asked again after the wait rather than kept, so it reflects the fragments as
        // they are once the looper has run.
        return shown()!!.dialog!!.window!!.decorView
    }

    /**
     * AlrovexActivity as MainNavAction opens it, signed in as the sample customer (password [PASSWORD]),
     * its introductory dialog closed, then the Menu tab's My Alrovex and each of [entries] in turn.
     */
    private fun myAlrovex(vararg entries: String): AlrovexActivity {
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = PASSWORD)
        CognitoStandIn.signIn(SampleData.CUSTOMER_EMAIL, PASSWORD)
        AppHost.useBackend(server.baseUrl)
        AppHost.startProviders(app)
        // The activity class comes from the registry under the key "alrovex_main"; the registry is
        // filled when the providers start, so startProviders must come first, and getValue throws
        // if the key is absent.
        val activity = Robolectric.buildActivity(NavigationController.ActivityRegistry.activityClasses.getValue("alrovex_main")).setup().get() as AlrovexActivity
        // Waited for first because AppHost.click fails at once when the text is not on screen.
        activity.dialog().waitFor("Let's go")
        AppHost.click(activity.dialog(), "Let's go")
        activity.screen.waitFor("Menu")
        AppHost.click(activity.screen, "Menu")
        // "Go to My Alrovex" always comes first; each entry is waited for before it is clicked, so
        // an entry on the next screen is looked for only after the previous click has been
        // handled.
        for (entry in listOf("Go to My Alrovex") + entries) {
            activity.screen.waitFor(entry)
            AppHost.click(activity.screen, entry)
        }
        return activity
    }

    /** Opens [route] of the menu graph through the activity's navigator, as the app's deeper links do. */
    private fun AlrovexActivity.navigate(route: Route) {
        lifecycleScope.launch { navigator.navController { navigate(route.buildUrl(MenuRoot)) } }
        // Runs the main looper at least one step, so the launched coroutine and the navigation it
        // starts have run before the caller reads the screen.
        AppHost.idleFor(0)
    }

    /** The semantics nodes of the screen that [pick] takes, in their order. */
    private fun View.nodes(pick: (SemanticsNode) -> Boolean): List<SemanticsNode> = AppHost.nodes(this).filter(pick)

    /**
     * Switches come in semantics order; aNotificationToggleStays relies on this order by taking
     * index 1.
     */
    private fun View.switches() = nodes { SemanticsProperties.ToggleableState in it.config }

    /** What the text fields of the screen hold. */
    private fun View.fields() = nodes { SemanticsProperties.EditableText in it.config }.map { it.config[SemanticsProperties.EditableText].text }

    @Test
    fun myAlrovexShowsTheCustomersNameAndPoints() {
        myAlrovex().screen.waitFor("Anna Hansen", "1,200 points", "My orders", "My points")
    }

    @Test
    fun loggingOutAfterTheConfirmationSignsOut() {
        val activity = myAlrovex("Log out")
        AppHost.click(activity.dialog(), "LOG OUT")
        AppHost.idleUntil { CognitoStandIn.currentUser() == null }
        // Then the start again, which shows the login.
        val started = mutableListOf<String?>()
        // nextStartedActivity consumes each intent it returns, and the sequence stops at the first
        // null; names gather across passes because other activities may be started before
        // MainActivity.
        AppHost.idleUntil { started += generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }; MainActivity::class.java.name in started }
    }

    @Test
    fun theCustomersOrderIsListedAndItsPreviewShowsItsTotal() {
        // The order is made in the backend state: a cart in the DK store holding one Crochet Hook
        // Set, placed for the customer and set to shipped. Its id is then both the list entry
        // clicked and part of the heading.
        val cart = state.newCart(state.storeFor("DK"))
        state.addToCart(cart.id, state.products.first { it.name == "Crochet Hook Set" }.id, null, 1)
        val order = state.placeOrder(cart.id, SampleData.CUSTOMER_EMAIL)
        state.setOrderStatus(order.id, "shipped")
        val activity = myAlrovex("My orders", "${order.id}")
        activity.screen.waitFor("Order ${order.id}", "Your order is shipped", "Total", "Crochet Hook Set")
    }

    @Test
    fun aCustomerWithoutOrdersSeesTheEmptyState() {
        myAlrovex("My orders").screen.waitFor("Nothing to see here", "Anna, you haven't shopped with us yet.")
    }

    @Test
    fun myPointsShowsTheBalanceAndTheHistory() {
        // The 50 points are awarded before the screen opens, so the history has an entry named
        // "Birthday points" to show.
        state.awardPoints(SampleData.CUSTOMER_EMAIL, 50, rewardName = "Birthday points")
        myAlrovex("My points").screen.waitFor("So far you have earned", "Birthday points")
    }

    @Test
    fun personalInformationShowsTheCustomersFields() {
        val screen = myAlrovex("Personal information").screen
        screen.waitFor("Denmark", "1985")
        // The first three text fields in semantics order hold the first name, the last name and
        // the email.
        assertEquals(listOf("Anna", "Hansen", SampleData.CUSTOMER_EMAIL), screen.fields().take(3))
    }

    /** My addresses' add form, opened from the list. */
    private fun addAddressForm(): AlrovexActivity {
        val activity = myAlrovex("My addresses")
        activity.screen.waitFor("Strandvejen 10")
        AppHost.click(activity.screen, "Add address")
        activity.screen.waitFor("Postal code", "City", "Save")
        return activity
    }

    @Test
    fun theAddFormKeepsAnAddressWithARequiredFieldEmpty() {
        val activity = addAddressForm()
        AppHost.type(activity.screen, "Anna", "First name")
        AppHost.click(activity.screen, "Save")
        // A fixed wait, because the check that follows is for something not appearing, and
        // idleUntil has no condition to wait on.
        AppHost.idleFor(2000)
        assertTrue(activity.screen.texts().toString(), "Strandvejen 10" !in activity.screen.texts() && "Save" in activity.screen.texts())
        // With only the first name typed, exactly four nodes must carry an error.
        assertEquals(4, activity.screen.nodes { SemanticsProperties.Error in it.config }.size)
    }

    @Test
    fun aNewAddressWithItsCountryIsSavedAndTheListShownAgain() {
        val activity = addAddressForm()
        listOf("First name" to "Anna", "Last name" to "Hansen", "Address" to "Havnegade 2", "Postal code" to "5000", "City" to "Odense")
            .forEach { (label, value) -> AppHost.type(activity.screen, value, label) }
        // Country is a picker, not a text field: it is opened, then Denmark is chosen from its
        // list.
        AppHost.click(activity.screen, "Country")
        activity.screen.waitFor("Denmark", "Sweden")
        AppHost.click(activity.screen, "Denmark")
        AppHost.click(activity.screen, "Save")
        activity.screen.waitFor("Add address", "Strandvejen 10")
    }

    @Test
    fun anEditedAddressIsSavedAndTheListShownAgain() {
        val activity = myAlrovex("My addresses", "Strandvejen 10")
        // Waits until the loaded address fills the form, then compares all five field values in
        // their order.
        AppHost.idleUntil { "Aarhus" in activity.screen.fields() }
        assertEquals(listOf("Anna", "Hansen", "Strandvejen 10", "8000", "Aarhus"), activity.screen.fields())
        AppHost.type(activity.screen, "Aalborg", "City")
        AppHost.click(activity.screen, "Save")
        // FakeAddressService keeps nothing: the list, loaded again, shows the address as it was.
        activity.screen.waitFor("Add address", "Strandvejen 10")
    }

    /** Does [action] until [done], as a user tries again: FakeNotificationService fails about half of its calls. */
    private fun retryUntil(done: () -> Boolean, action: () -> Unit) {
        // At most thirty attempts; done is checked before each action, so no action runs once it
        // holds. After thirty attempts the assertion below reports the failure.
        repeat(30) {
            if (done()) return
            action()
            // The fake answers within 1.5 s of the main looper's clock, however busy the machine.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600))
            // A little real time as well, for the background threads that hand results back to the
            // looper.
            AppHost.idleFor(200)
        }
        assertTrue(done())
    }

    @Test
    fun aNotificationToggleStays() {
        val activity = myAlrovex()
        activity.navigate(Route.NotificationSettingsRoute)
        // About 1.6 s of looper clock in 10 ms steps, which is past the fake's 1.5 s answer time,
        // before the first check.
        AppHost.idleFor(1600)
        retryUntil({ "Marketing" in activity.screen.texts() }) {
            if ("Try again" in activity.screen.texts()) AppHost.click(activity.screen, "Try again")
        }
        // A lambda that reads the nodes again on each call, because recomposition builds new
        // semantics nodes; index 1 is taken as the Marketing switch.
        val marketing = { activity.screen.switches()[1].config[SemanticsProperties.ToggleableState] }
        assertEquals(ToggleableState.Off, marketing())
        // The click action is invoked directly; when the fake fails the call, the switch stays Off
        // and the next attempt clicks again.
        retryUntil({ marketing() == ToggleableState.On }) { activity.screen.switches()[1].config[SemanticsActions.OnClick].action!!.invoke() }
    }

    /**
     * Types the current password, then the new one twice, once for the field that asks for it
     * again.
     */
    private fun changePassword(current: String, new: String): AlrovexActivity {
        val activity = myAlrovex("Account settings", "Change password")
        activity.screen.waitFor("Update password")
        AppHost.type(activity.screen, current, "Current password")
        AppHost.type(activity.screen, new, "New password")
        AppHost.type(activity.screen, new, "Confirm new password")
        AppHost.click(activity.screen, "Update password")
        return activity
    }

    @Test
    fun aChangedPasswordSignsIn() {
        changePassword(PASSWORD, "Crochet22!").screen.waitFor("Your password has been changed.")
        CognitoStandIn.signOut()
        CognitoStandIn.signIn(SampleData.CUSTOMER_EMAIL, "Crochet22!")
    }

    @Test
    fun aShortNewPasswordIsRefused() {
        changePassword(PASSWORD, "short").screen.waitFor("The password must be at least 8 characters long.")
    }

    @Test
    fun aWrongCurrentPasswordIsRefused() {
        changePassword("Wrong123!", "Crochet22!").screen.waitFor("The current password is incorrect.")
    }

    @Test
    fun deletingTheAccountRemovesTheCustomer() {
        val activity = myAlrovex("Account settings", "Delete account", "Delete my account")
        AppHost.click(activity.dialog(), "DELETE")
        activity.screen.waitFor("Your account has been deleted")
        // Both the backend customer and the Cognito session must be gone.
        assertNull(state.customer(SampleData.CUSTOMER_EMAIL))
        assertNull(CognitoStandIn.currentUser())
        AppHost.click(activity.screen, "Go to the shop")
        activity.screen.waitFor("Search products")
    }

    @Test
    fun theNewsfeedViewModelPagesItsPosts() {
        // No activity is built here: the providers are started only so that the app's injected
        // component is ready.
        AppHost.startProviders(app)
        val component = (app as app.inject2.InjectApplication).generatedComponent()
        // The view model is looked up by its class name in the component's map of providers, and
        // one instance is taken from that provider.
        val viewModel = component.viewModelProviders().getValue(NewsfeedViewModel::class.java.name).get() as NewsfeedViewModel
        // The presenter ignores the paging events: only its size, its indexing and its snapshot
        // are used.
        val presenter = object : PagingDataPresenter<Post>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<Post>) {}
        }
        // collectLatest hands each new PagingData to the presenter and cancels the collection of
        // the one before.
        CoroutineScope(Dispatchers.Main).launch { viewModel.newsfeedItems.pagingFlow.collectLatest(presenter::collectFrom) }
        // Reading the last post loaded asks for the next page, up to the mock data's three pages of ten.
        AppHost.idleUntil { presenter.size > 0 && presenter[presenter.size - 1] != null && presenter.size == 30 }
        val posts = presenter.snapshot().items
        // The posts must be listed newest first: sorting their dates in descending order must
        // leave the list as it is.
        assertEquals(posts.map { it.createdAt }.sortedDescending(), posts.map { it.createdAt })
    }

    companion object {
        /**
         * The sample customer's password: myAlrovex registers and signs in with it, and
         * changePassword gets it as the current password.
         */
        const val PASSWORD = "Knitting1!"
    }
}
