package app.ui.effects

import android.webkit.ConsoleMessage

/**
 * Turns a WebView console message into one log line that names where it came from.
 */
object ConsoleMessages {

    fun format(consoleMessage: ConsoleMessage): String =
        "${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
}
