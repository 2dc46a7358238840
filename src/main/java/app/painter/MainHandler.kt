/*
 * Holds one lazily created Handler bound to the main thread's looper.
 */
package app.painter

import android.os.Handler
import android.os.Looper

internal object MainHandler {
    val mainHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
}
