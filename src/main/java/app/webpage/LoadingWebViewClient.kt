/*
 * Turns WebView page callbacks into one loading flag: onPageStarted reports true and
 * onPageFinished reports false to the listener, after the base client handling.
 */
package app.webpage

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

internal class LoadingWebViewClient(
    private val onLoadingChange: (isLoading: Boolean) -> Unit = EmptyBooleanLambda
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onLoadingChange(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoadingChange(true)
    }

}
