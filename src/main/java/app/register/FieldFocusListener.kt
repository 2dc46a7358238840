/*
 * Focus callback that, when a field gains focus, launches a coroutine in the given scope to
 * animate the ScrollState to the position held in the shared FloatRef.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.FloatRef

internal class FieldFocusListener(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
    private val focusHolder: FloatRef
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        // Focus events also fire on loss; only a gain starts a scroll.
        if (it.isFocused) {
            scope.launch {
                scrollToFocusedField(scrollState, focusHolder)
            }
        }
    }
}
