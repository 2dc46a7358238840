/*
 * Watches a checkout page in a WebView and turns its navigation into callbacks. Each page start
 * raises the loading flag and checks for a success path that carries a purchase token. Each page
 * finish reads the session cookie as the new cart id and clears the loading flag. Load failures of
 * the main page, from either error callback overload, are mapped to an Error, reported with the
 * failing URL and also clear the loading flag.
 */
package app.checkout

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alrovex.client.domain.model.Error
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

class CheckoutWebViewClient(
    private val onSuccessfulPurchase: (ShopCheckoutResult.Success) -> Unit,
    private val onCartIdChanged: (String) -> Unit,
    private val onLoadingChanged: (Boolean) -> Unit,
    private val onError: (Error, String) -> Unit
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        url?.let {
            // The first cookie whose text contains PHPSESSID gives the cart id as the part after
            // its first '=', so 'a=1; PHPSESSID=abc' yields 'abc'; the error is logged both when
            // url is null and when no such cookie or value is found.
            CookieManager.getInstance().getCookie(it)?.split(";")
                ?.find { cookie -> cookie.contains("PHPSESSID") }?.split("=")?.getOrNull(1)?.let { cartId ->
                    onCartIdChanged(cartId)
                }
        } ?: Timber.e("Error when getting new cart id ")
        onLoadingChanged(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoadingChanged(true)

        url?.let {
            // URLs that are not http or https parse to null and are ignored.
            val uri = it.toHttpUrlOrNull()
            if (uri != null) {
                // A finished checkout lands on a 'success' path that carries the purchase 'token' as a query parameter
                if (uri.pathSegments.contains("success")) {
                    var token: String? = null
                    // Only the first token parameter counts; a success path without one reports
                    // nothing.
                    for (index in 0 until uri.querySize) {
                        if ("token" == uri.queryParameterName(index)) {
                            token = uri.queryParameterValue(index)
                            break
                        }
                    }
                    token?.let {
                        Timber.i("Store checkout succeed for token: $it")
                        onSuccessfulPurchase(ShopCheckoutResult.Success(it))
                    }

                } else {
                    Timber.i("New store checkout step started")
                }
            }
        }
    }

    // Only errors of the loaded page itself are reported
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        if (view.url == failingUrl)
            reportLoadError(view, errorCode, failingUrl)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame)
            reportLoadError(view, error.errorCode, request.url.toString())
    }

    /**
     * Maps the error code to an [Error], logs it and reports it together with the failing URL.
     */
    private fun reportLoadError(view: WebView, errorCode: Int, failingUrl: String) {
        // Unknown and host-lookup failures become a generic domain error, and any other code
        // becomes a WebView error.
        val error = if (listOf(ERROR_UNKNOWN, ERROR_HOST_LOOKUP).contains(errorCode)) Error.DomainError.GenericError
        else Error.WebViewError()
        Timber.e(error, "Error when loading ${view.url}")
        onError.invoke(error, failingUrl)
        onLoadingChanged(false)
    }

}
