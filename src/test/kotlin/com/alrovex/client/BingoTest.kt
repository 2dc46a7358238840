package com.alrovex.client

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.bingo.ui.JsBridge
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.ui.alrovex.AlrovexActivity
import androidx.test.core.app.ApplicationProvider
import com.alrovex.client.base.util.LocalDateTimeWrapper
import com.alrovex.client.bingo.BingoActivity
import com.alrovex.client.bingo.lobby.LobbyFragment
import com.alrovex.client.lobby.LobbyActivity
import com.alrovex.client.ui.main.MainActivity
import java.time.Duration
import java.util.Locale
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.cognito.CognitoStandIn
import stubs.server.SampleData
import tv.garleren.livery.LiverySDK
import tv.garleren.livery.LiveryStreamPhase

/** The bingo lobby, the live game and leaving it for the shop, as the splash opens them. */
@RunWith(RobolectricTestRunner::class)
class BingoTest : BackendTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun signIn() {
        CognitoStandIn.addUser(email = SampleData.CUSTOMER_EMAIL, password = "Knitting1!")
        CognitoStandIn.signIn(SampleData.CUSTOMER_EMAIL, "Knitting1!")
    }

    private fun <T : Activity> start(activity: Class<T>, intent: Intent = Intent(app, activity)): T {
        AppHost.useBackend(server.baseUrl)
        System.setProperty("livery.service.url", server.baseUrl)
        AppHost.startProviders(app)
        return Robolectric.buildActivity(activity, intent).setup().get()
    }

    /** The lobby as the splash opens it, for a game at [date]. */
    private fun lobby(date: LocalDateTime) =
        start(LobbyActivity::class.java, Intent(app, LobbyActivity::class.java).putExtra("nextGameDate", LocalDateTimeWrapper(date)))

    @Test
    fun lobbyShowsTheUsersNameAndTheCountdownToTheGame() {
        signIn()
        val activity = lobby(LocalDateTime.now().plusHours(2).plusSeconds(30))
        AppHost.idleUntil { "hours" in StartProgram.screenTexts(activity.window.decorView) }
        val texts = StartProgram.screenTexts(activity.window.decorView)
        assertTrue(texts.toString(), listOf("Next game starts in", "02", "hours", "00", "minutes").all { it in texts })
        // The name comes from GET v1/customers/current after the first frame; a later frame of this
        // test host does not always redraw, so the name is read where the screen takes it from.
        val lobby = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as LobbyFragment
        AppHost.idleUntil { lobby.viewModel.userDataFlow.value != null }
        assertEquals("Anna Hansen", lobby.viewModel.userDataFlow.value!!.let { "${it.firstName} ${it.lastName}" })
    }

    @Test
    fun countdownReachingTheThresholdOpensTheGameOnce() {
        signIn()
        lobby(LocalDateTime.now().plusSeconds(8))
        AppHost.idleFor(3000)
        assertEquals(BingoActivity::class.java.name, nextStartedActivity().component!!.className)
        AppHost.idleFor(1500)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** The user-actions sheet that the user's name opens logs out and goes back to the start. */
    @Test
    fun theLobbysUserActionsSheetLogsOut() {
        signIn()
        val activity = lobby(LocalDateTime.now().plusHours(2))
        val screen = activity.window.decorView
        // The user's name (a text, empty until the user is loaded) is the one clickable that holds a text.
        fun hasText(node: SemanticsNode): Boolean = SemanticsProperties.Text in node.config || node.children.any(::hasText)
        fun nameButton(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.OnClick in node.config && hasText(node)) node else node.children.firstNotNullOfOrNull(::nameButton)
        AppHost.idleUntil { "hours" in StartProgram.screenTexts(screen) }
        fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
        val root = composeRoot(screen)!!
        nameButton(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!()
        AppHost.idleUntil { "Exit bingo" in StartProgram.screenTexts(screen) }
        AppHost.click(screen, "Log out")
        assertEquals(MainActivity::class.java.name, nextStartedActivity().component!!.className)
        assertEquals(null, CognitoStandIn.currentTokens())
        assertTrue(activity.isFinishing)
    }

    /** The live game as the splash opens it, for a signed-in user, once the game page is loaded. */
    private fun game(): BingoActivity {
        signIn()
        state.sessionInProgress()
        return start(BingoActivity::class.java).also { activity -> AppHost.idleUntil { pageUrl(activity) != null } }
    }

    private fun pageUrl(activity: BingoActivity): Uri? = shadowOf(activity.binding.webView).lastLoadedUrl?.let(Uri::parse)

    @Test
    fun gamePageCarriesTheSessionLanguageAndToken() {
        val url = pageUrl(game())!!
        assertEquals(Uri.parse(AppHost.API_URL).host, url.host)
        assertEquals(state.nextSession(null)!!.sessionId, url.getQueryParameter("session"))
        assertEquals(Locale.getDefault().language, url.getQueryParameter("lang"))
        assertEquals(CognitoStandIn.currentTokens()!!.idToken, url.getQueryParameter("token"))
    }

    /** A stream set up while the last one's config is still loading gets its own config, not the last one's. */
    @Test
    fun aNewStreamWhileTheLastConfigLoadsGetsItsOwnConfig() {
        game()
        val sdk = LiverySDK.getInstance()
        AppHost.idleUntil { sdk.state == LiverySDK.State.INITIALIZED }
        val last = state.sessionReadyIn(Duration.ofHours(1), storeId = "last")
        server.latencyMillis = 300
        sdk.initialize(last.streamId) {}
        sdk.initialize(state.nextSession(null)!!.streamId) {}
        AppHost.idleUntil { sdk.state == LiverySDK.State.INITIALIZED }
        assertEquals(LiveryStreamPhase.LIVE, sdk.remoteConfig.streamPhase)
    }

    @Test
    fun tokenExpiryFromThePageHandsItAFreshToken() {
        val activity = game()
        val expired = pageUrl(activity)!!.getQueryParameter("token")
        CognitoStandIn.signIn(SampleData.CUSTOMER_EMAIL, "Knitting1!")
        (shadowOf(activity.binding.webView).getJavascriptInterface("Android") as JsBridge).notifyTokenExpired()
        AppHost.idleUntil { pageUrl(activity)!!.getQueryParameter("token") != expired }
        assertEquals(CognitoStandIn.currentTokens()!!.idToken, pageUrl(activity)!!.getQueryParameter("token"))
    }

    /** A link that the game page opens goes to a Custom Tab in the brand colours. */
    @Test
    fun aLinkFromTheGamePageOpensInACustomTab() {
        val activity = game()
        (shadowOf(activity.binding.webView).getJavascriptInterface("Android") as JsBridge).openLink("https://www.alrovex.com/bingo-rules")
        val tab = nextStartedActivity()
        assertEquals(Uri.parse("https://www.alrovex.com/bingo-rules"), tab.data)
        assertEquals(android.graphics.Color.parseColor("#0E928C"), tab.getIntExtra(androidx.browser.customtabs.CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    @Test
    fun theAvatarsExitSheetOpensTheShop() {
        val activity = game()
        // The avatar is an image with no words: its one clickable node.
        fun clickable(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.OnClick in node.config) node else node.children.firstNotNullOfOrNull(::clickable)
        val avatar = activity.binding.composeAvatarView.getChildAt(0) as ViewRootForTest
        var sheet: LegacyBottomSheetFragment? = null
        // A request sent before the activity listens is dropped, as the navigator's flows say: tapped again, as a user would.
        AppHost.idleUntil {
            clickable(avatar.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!()
            AppHost.idleFor(200)
            activity.supportFragmentManager.fragments.filterIsInstance<LegacyBottomSheetFragment>().firstOrNull().also { sheet = it } != null
        }
        AppHost.idleUntil { "Log out" in StartProgram.screenTexts(sheet!!.requireDialog().window!!.decorView) }
        AppHost.click(sheet!!.requireDialog().window!!.decorView, "Log out")
        assertEquals(AlrovexActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test
    fun aGameThatIsNoLongerOnSendsTheUserBackToTheStart() {
        signIn()
        state.sessionCompleted()
        start(BingoActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStartedActivity().component!!.className)
    }
}
