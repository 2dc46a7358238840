/*
 * Collects the view model's state stream and, for each success state, sets up the activity's web
 * view and then starts the player; other states are ignored. Every success state repeats the whole
 * setup, including adding the bridge and reloading the page.
 */
package app.bingo.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import app.base.ConsoleLogChromeClient
import com.alrovex.client.bingo.BingoActivity
import com.alrovex.client.bingo.BingoViewModel
import kotlinx.coroutines.launch

/**
 * Collects [BingoViewModel.state] and configures the web view on each [BingoViewModel.UiState.Success].
 */
suspend fun BingoActivity.observeViewState() {
    viewModel.state.collect { state ->
        if (state !is BingoViewModel.UiState.Success) return@collect

        with(binding.webView) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            with(settings) {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The force-dark setting needs Android Q or later.
                    forceDark = WebSettings.FORCE_DARK_OFF
                }
            }
            // Added before loadUrl because a JavaScript interface only becomes visible to pages
            // loaded after it is added.
            addJavascriptInterface(
                JsBridge(
                    TokenExpiredHandler(this@observeViewState.viewModel),
                    OpenLinkHandler(this@observeViewState.viewModel),
                    GoToMainScreenHandler(this@observeViewState.viewModel),
                ),
                "Android",
            )
            webViewClient = BingoWebViewClient(this@observeViewState)
            webChromeClient = ConsoleLogChromeClient("WebView")
            settings.textZoom = 100
            loadUrl(state.interactiveUrl)
            setBackgroundColor(Color.TRANSPARENT)
        }

        // Launched in a separate coroutine so setupPlayer does not hold up collection of later
        // states.
        lifecycleScope.launch {
            setupPlayer(state)
        }
    }
}
