package com.alrovex.client

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.alrovex.client.base.ui.web.WebPageActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.cognito.CognitoStandIn
import stubs.server.BackendServer
import stubs.server.BackendState
import stubs.server.SampleData

/** J33 to J37 from AlrovexActivity's Menu tab, J52 (the in-app web page) and J53 (links in a Custom Tab). */
@RunWith(RobolectricTestRunner::class)
class MenuTest {
    private val app = ApplicationProvider.getApplicationContext<BingoApp>()
    private val state = BackendState().also { SampleData.fill(it) }
    private val server = BackendServer(state).start()

    @After
    fun stop() {
        server.close()
        CognitoStandIn.reset()
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun webPageShowsTheUrlWithThePlatformParameterAndItsTitle() {
        System.setProperty("alrovex.api.url", server.baseUrl)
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
