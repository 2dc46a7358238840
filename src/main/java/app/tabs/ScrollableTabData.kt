/*
 * Groups a tab row's scroll state with the coroutine scope that animates it, and keeps the last
 * laid-out index, which starts as null.
 */
package app.tabs

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class ScrollableTabData(
    val scrollState: ScrollState,
    val coroutineScope: CoroutineScope
) {
    var lastLaidOutIndex: Int? = null
}
