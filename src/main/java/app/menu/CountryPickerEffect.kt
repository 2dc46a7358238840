/*
 * Launches a coroutine that animates the list until item target sits flush at its start.
 */
package app.menu

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CountryPickerEffect(scope: CoroutineScope, listState: LazyListState, target: Int) {
    scope.launch { listState.animateScrollToItem(target, 0) }
}
