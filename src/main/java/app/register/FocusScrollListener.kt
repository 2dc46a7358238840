/*
 * Focus callback that animates the scroll container to the offset a layout tracker stored in the
 * same FloatRef.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Ref.FloatRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusScrollListener(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
    private val offsetRef: FloatRef
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Losing focus does nothing, and animateScrollTo suspends, so it runs in a coroutine in
        // the given scope.
        if (focusState.isFocused) {
            scope.launch {
                // The offset is read when focus arrives, so the latest layout pass applies; toInt
                // drops the fraction.
                scrollState.animateScrollTo(offsetRef.element.toInt())
            }
        }
    }
}
