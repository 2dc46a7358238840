/*
 * Shows the checkout page in a WebView under a title bar whose navigation button calls
 * onCloseClicked. CheckoutWebView holds loading, error and URL values in Compose state, and a
 * remembered CheckoutWebViewClient updates that state from the WebView's callbacks while passing
 * purchase and cart ID events to the caller. When a load fails, an error screen replaces the
 * WebView, and retrying clears the error so a new WebView is built that reloads the URL that
 * failed. While the page loads, a loading screen fades in over the WebView.
 */
package app.checkout

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.base.ConsoleLogChromeClient
import app.error2.GenericErrorScreen
import app.error2.NoInternetScreen
import app.ui.TitleBarWithNavigation
import com.alrovex.client.R
import com.alrovex.client.domain.model.Error
import timber.log.Timber
import java.net.URL

@Composable
fun CheckoutScreen(
    onCloseClicked: () -> Unit,
    url: URL,
    onSuccessfulPurchase: (ShopCheckoutResult.Success) -> Unit,
    onCartIdChanged: (String) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleBarWithNavigation(
            titleText = stringResource(R.string.shop_checkout_title),
            onNavClick = onCloseClicked
        )
        Divider()
        CheckoutWebView(
            url = url,
            onSuccessfulPurchase = onSuccessfulPurchase,
            onCartIdChanged = onCartIdChanged,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun CheckoutWebView(
    url: URL,
    onSuccessfulPurchase: (ShopCheckoutResult.Success) -> Unit,
    onCartIdChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val isLoading = remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf<Error?>(null) }
    var currentUrl by remember { mutableStateOf(url.toString()) }

    // Remembered without keys, so the client, and the callbacks it captured on first composition,
    // last as long as this composable; it reports loading through the third lambda and failures
    // through the fourth.
    val client = remember {
        CheckoutWebViewClient(
            onSuccessfulPurchase,
            onCartIdChanged,
            { isLoading.value = it },
            { error, failedUrl ->
                Timber.i("Error while loading webview $error")
                // Keeping the failed URL means a retry reloads the page that failed rather than
                // the starting url.
                currentUrl = failedUrl
                loadError = error
            }
        )
    }

    val chromeClient = remember { ConsoleLogChromeClient("CheckoutWebView") }

    if (loadError != null) {
        // Only DomainError.GenericError shows the no-internet screen. Every other error gets the
        // generic screen.
        if (loadError is Error.DomainError.GenericError) {
            // Both retry handlers clear the error, so the next composition builds the AndroidView
            // again and its factory creates a new WebView that loads currentUrl.
            NoInternetScreen(onRetryClick = {
                loadError = null
                isLoading.value = true
            })
        } else {
            GenericErrorScreen(onRetryClick = {
                loadError = null
                isLoading.value = true
            })
        }
    } else {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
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
                        webChromeClient = chromeClient
                        loadUrl(currentUrl)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
            // Drawn after the WebView inside the Box, so it sits on top of it; checkoutContent
            // draws nothing once loading is false.
            Crossfade(targetState = isLoading.value, content = CheckoutComposables.checkoutContent)
        }
    }
}
