/*
 * Sends WebView JavaScript console messages to Timber under a fixed tag, with the log priority
 * chosen from the message level. Tip, log and debug go to debug, and warning goes to warn. Error
 * goes to error with a WebViewError attached.
 */
package app.base

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.alrovex.client.domain.model.Error
import app.ui.effects.ConsoleMessages
import timber.log.Timber

/**
 * Logs WebView console messages under the given tag.
 */
class ConsoleLogChromeClient(val tagName: String) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // A null message logs nothing.
        consoleMessage?.let {
            val tree = Timber.tag(tagName)
            when (consoleMessage.messageLevel()) {
                ConsoleMessage.MessageLevel.TIP -> tree
                    .d (ConsoleMessages.format(consoleMessage))
                ConsoleMessage.MessageLevel.LOG -> tree
                    .d (ConsoleMessages.format(consoleMessage))
                ConsoleMessage.MessageLevel.WARNING -> tree
                    .w (ConsoleMessages.format(consoleMessage))
                ConsoleMessage.MessageLevel.ERROR -> tree
                    .e (Error.WebViewError(), ConsoleMessages.format(consoleMessage))
                ConsoleMessage.MessageLevel.DEBUG -> tree
                    .d (ConsoleMessages.format(consoleMessage))
                null -> Unit
            }
        }

        // Returning true reports the message as handled.
        return true
    }

}
