package com.alrovex.client

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.alrovex.client.ui.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.BackendServer
import stubs.server.BackendState
import stubs.server.SampleData

/**
 * The README's start command: starts BingoApp and the launcher activity in Robolectric, prints the
 * text that the first screen shows and saves a PNG screenshot of it (target/start-screen.png).
 * The backend stand-in of stubs/server answers the app. It is left out of the test run (see surefire's excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        // The app's backend is the stand-in in stubs/server, with its sample data.
        val server = BackendServer(BackendState().also { SampleData.fill(it) }).start()
        AppHost.useBackend(server.baseUrl)
        AppHost.startProviders(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName}:")
        screenTexts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        server.close()
    }

    companion object {
        /** The texts and content descriptions on screen: of Compose content and of plain views. */
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        fun screenTexts(view: View): List<String> = when (view) {
            is android.widget.TextView -> listOf(view.text.toString())
            // Lays out what changed since the last frame first, as Compose's test rule does before it reads the tree.
            else -> (if (view is ViewRootForTest) view.measureAndLayoutForTest().let { semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode) } else emptyList()) +
                // Views that Compose hosts (a fragment's container among them) are its children.
                (if (view is ViewGroup) (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) } else emptyList())
        }

        private fun semanticsTexts(node: SemanticsNode): List<String> =
            (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.let { "(progress indicator)" })) +
                node.children.flatMap { semanticsTexts(it) }
    }
}
