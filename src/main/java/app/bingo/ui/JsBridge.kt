package app.bingo.ui

import android.webkit.JavascriptInterface

/**
 * JavaScript interface for the embedded web page. Each method the page
 * calls is forwarded to the matching callback.
 */
class JsBridge(
    private val tokenExpiredHandler: () -> Unit,
    private val linkHandler: (String) -> Unit,
    private val gameEndedHandler: () -> Unit,
) {
    /**
     * Called by the page when the game has ended.
     */
    @JavascriptInterface
    fun notifyGameEnded() {
        // The WebView calls these methods on a background thread, so each handler runs off the
        // main thread.
        gameEndedHandler()
    }

    /**
     * Called by the page when its token has expired.
     */
    @JavascriptInterface
    fun notifyTokenExpired() {
        tokenExpiredHandler()
    }

    /**
     * Called by the page to have the host open [link].
     */
    @JavascriptInterface
    fun openLink(link: String) {
        // The link is passed on exactly as the page sent it.
        linkHandler(link)
    }
}
