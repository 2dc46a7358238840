package app.paging

import app.datasource.UrlSigner
import java.net.URL

/**
 * Prepares URLs of the shop's web pages for the in-app web views.
 */
class TaskDispatcher(private val urlSigner: UrlSigner) {

    /**
     * Tells the page it is shown inside the Android app; the URL's own query parameters stay.
     */
    fun addPlatformQueryParams(url: URL): URL = urlSigner.signUrl(url, mapOf("platform" to "android"))
}
