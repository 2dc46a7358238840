/*
 * Shows a web page under a title bar and a divider. A LoadingWebViewClient writes page start and
 * finish into a remembered flag, and a Crossfade reads that flag to fade a loading screen over the
 * page.
 */
package app.webpage

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.TitleBarWithNavigation
import java.net.URL

@Composable
fun WebPageScreen(
    onCloseClicked: () -> Unit,
    title: String,
    url: URL
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        TitleBarWithNavigation(
            titleText = title,
            onNavClick = onCloseClicked
        )
        Divider()
        WebContent(url = url, modifier = Modifier.fillMaxSize())
    }
}
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebContent(
    url: URL,
    modifier: Modifier = Modifier
) {
    // Starts true so the loading screen shows before the first onPageStarted arrives.
    val isLoading = remember { mutableStateOf(true) }
    // Remembered so recompositions reuse the client that the WebView holds.
    val client = remember { LoadingWebViewClient { isLoading.value = it } }

    Box(modifier = modifier) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                    }

                    webViewClient = client

                    // Runs only in factory, which AndroidView calls once when it creates the view,
                    // so recomposing with a new url does not reload.
                    loadUrl(url.toString())
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        // Drawn after the AndroidView, so it sits on top of the page; when the flag turns false
        // nothing is drawn and the loader fades out.
        Crossfade(targetState = isLoading.value, content = WebViewComposables.progressLambda)
    }
}
