/*
 * When a field gains focus, this launches a coroutine that animates the scroll state to the offset
 * held in the shared FloatRef, such as one written by CoordinatesPositionLambda.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusState
import kotlin.jvm.internal.Ref.FloatRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusChangedListener(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
    private val offsetRef: FloatRef
) : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            scope.launch {
                // The float offset is truncated toward zero, and losing focus does nothing.
                scrollState.animateScrollTo(offsetRef.element.toInt())
            }
        }
    }
}
