/*
 * Drives the bingo web page from WebView callbacks. Once a page finishes loading, it forwards each
 * top inset from the activity's progressState to the page's notifyTopMargin script, and it reveals
 * the hidden WebView on the first value. If the main page fails to load, it reloads after two
 * seconds.
 */
package app.bingo.ui

import android.graphics.Color
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.alrovex.client.bingo.BingoActivity
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BingoWebViewClient(private val activity: BingoActivity) : WebViewClient() {

  private var insetsJob: Job? = null

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)

    // Cancelling the earlier collector first keeps a single collection alive when several pages
    // finish, so each inset reaches the page once.
    insetsJob?.cancel()
    insetsJob = activity.lifecycleScope.launch {
      activity.progressState.collect { topInset ->
        with(activity) {
          if (binding.webView.isVisible.not()) {
            binding.webView.setBackgroundColor(Color.TRANSPARENT)
            binding.webView.isVisible = true
          }

          binding.webView.evaluateJavascript("notifyTopMargin($topInset);") {}
        }
      }
    }
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError
  ) {
    super.onReceivedError(view, request, error)

    // Only errors for the page's own URL trigger a retry, while failing sub-resources are ignored.
    if (request.url.toString() == view.url) {
      activity.lifecycleScope.launch {
        delay(2_000)

        Timber.e(Error.WebViewError(), "Error when loading ${view.url}, reloading")
        view.reload()
      }
    }
  }
}
