package com.alrovex.client

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.startup.AppInitializer
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What Android does at process start and Robolectric leaves to the test: the content providers
 * that the manifest declares (androidx.startup's among them) are created, highest initOrder first.
 */
object AppHost {
    /** The Application whose settings the app's DataStore holds (a test that starts twice keeps them). */
    private var settingsOwner: Context? = null

    /** The API's address as the app's setting names it: its host holds the package name, as the app's client headers need. */
    const val API_URL = "http://api.com.alrovex.client/"

    /**
     * Points the app at the backend stand-in at [standInUrl]: the setting alrovex.api.url names the API's host, and
     * Java's http.proxyHost/http.proxyPort (which OkHttp's default proxy selector follows) send that host's requests to
     * the stand-in. Loopback addresses, as in the stand-in's own links, stay direct (Java's default http.nonProxyHosts).
     */
    fun useBackend(standInUrl: String) {
        val standIn = java.net.URI(standInUrl)
        System.setProperty("alrovex.api.url", API_URL)
        System.setProperty("http.proxyHost", standIn.host)
        System.setProperty("http.proxyPort", standIn.port.toString())
    }

    fun startProviders(context: Context) {
        // Animations off, as on a test device: an endless progress animation would keep the
        // looper drawing frames while a test waits for background work.
        android.provider.Settings.Global.putFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Each test is a new process: androidx.startup has run no initializer yet.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Nor has the Datadog SDK started (its state would point at an earlier test's files); its
        // receivers were registered with that test's application, which no longer knows them.
        runCatching { com.datadog.android.Datadog.stopInstance() }
        listOf(stubs.datadog.Datadog.initialized, stubs.datadog.CoreFeature.initialized, stubs.datadog.GlobalRum.isRegistered,
            stubs.datadog.LogsFeature.initialized, stubs.datadog.TracesFeature.initialized,
            stubs.datadog.RumFeature.initialized, stubs.datadog.CrashReportsFeature.initialized).forEach { it.set(false) }
        if (settingsOwner !== context) {
            settingsOwner = context
            val provider = Class.forName("app.device.DataStoreProviderKt")
            provider.getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null).let { delegate ->
                fun field(name: String) = delegate.javaClass.getDeclaredField(name).apply { isAccessible = true }
                // Made at once for the new Application: work that an earlier test left running, asking its own
                // Application for the store, gets this one rather than opening the earlier file a second time.
                synchronized(field("lock").get(delegate)) {
                    field("INSTANCE").set(delegate, null)
                    provider.getMethod("getDataStore", Context::class.java).invoke(null, context)
                }
            }
        }
        // Compose's main dispatcher outlives the test too: a dispatch that the last test left posted
        // on the main looper, emptied since, would hold back every later one.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /**
     * Runs the main looper until the condition holds, for work that background threads (network,
     * sign-in) hand back to it; fails after thirty seconds (a test that starts a cold JVM waits long).
     */
    fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met in time" }
            idleFor(0)
        }
    }

    /**
     * Clicks the control that shows [text]: the nearest node with a click action around the text,
     * in any Compose view of the hierarchy.
     */
    fun click(view: View, text: String) {
        fun find(node: SemanticsNode, clickable: SemanticsNode?): SemanticsNode? {
            val here = if (SemanticsActions.OnClick in node.config) node else clickable
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) return here
            return node.children.firstNotNullOfOrNull { find(it, here) }
        }
        val node = checkNotNull(firstNode(view) { find(it, null) }) { "No control shows \"$text\" among ${StartProgram.screenTexts(view)}" }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idleFor(0)
    }

    /** The first text field of the screen, or the first one whose label is [label]. */
    private fun editable(view: View, label: String? = null): SemanticsNode? {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        fun find(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.SetText in node.config && (label == null || label in texts(node))) node
            else node.children.firstNotNullOfOrNull { find(it) }
        return firstNode(view, ::find)
    }

    /** The first node that [find] picks from the semantics of any Compose view of the hierarchy. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun firstNode(view: View, find: (SemanticsNode) -> SemanticsNode?): SemanticsNode? =
        composeViews(view).firstNotNullOfOrNull { it.measureAndLayoutForTest(); find(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** Every semantics node of the Compose views of the hierarchy, each tree in its order. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun nodes(view: View): List<SemanticsNode> {
        fun flat(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flat(it) }
        return composeViews(view).toList().flatMap { it.measureAndLayoutForTest(); flat(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** The Compose views of the hierarchy, each before the views that it hosts. */
    private fun composeViews(view: View): Sequence<ViewRootForTest> =
        listOfNotNull(view as? ViewRootForTest).asSequence() +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { composeViews(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Taps the words [words] inside a text, where a finger would: a link of rich text answers to
     * a tap on its words, not to a click action of the whole text. The touch goes to the Compose
     * view itself, which may reach below the test's small window.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun tapWords(view: View, words: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { words in it.text }) node
            else node.children.firstNotNullOfOrNull { find(it) }
        val root = checkNotNull(composeViews(view).firstOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) != null }) {
            "No text holds \"$words\" among ${StartProgram.screenTexts(view)}"
        }
        // Scrolled into the middle of the window first, as a finger would.
        find(root.semanticsOwner.unmergedRootSemanticsNode)!!.let { node ->
            generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
                ?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, node.positionInRoot.y - root.view.height / 2)
        }
        idleFor(300)
        // A scroll moves the content without measuring it again, and Compose places it when it
        // draws, which Robolectric doesn't do: the test places it.
        root.measureAndLayoutForTest()
        val node = find(root.semanticsOwner.unmergedRootSemanticsNode)!!
        val text = node.config[SemanticsProperties.Text].first { words in it.text }.text
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val at = node.positionInWindow + layouts.first().getBoundingBox(text.indexOf(words)).center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at.x, at.y, 0))
            idleFor(0)
        }
    }

    fun canType(view: View) = editable(view) != null

    /** Types [text] into the screen's text field (the one labelled [label]), replacing what it held. */
    fun type(view: View, text: String, label: String? = null) {
        checkNotNull(editable(view, label)) { "No text field $label" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idleFor(0)
    }

    /** Presses the keyboard's action key (Done) in the first text field of the screen. */
    fun pressImeAction(view: View) {
        checkNotNull(editable(view)) { "No text field" }.config[SemanticsActions.OnImeAction].action!!.invoke()
        idleFor(0)
    }

    /**
     * Runs the main looper for [millis] milliseconds of background work (one step at least); its
     * clock moves on too, so that frames (Compose's among them) are drawn.
     */
    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}
