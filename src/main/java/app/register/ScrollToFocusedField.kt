/*
 * Animates the scroll to the stored field position; toInt truncates, so a stored 420.7 scrolls to
 * 420.
 */
package app.register

import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Ref.FloatRef

internal suspend fun scrollToFocusedField(
    scrollState: ScrollState,
    fieldPositionHolder: FloatRef
) {
    scrollState.animateScrollTo(fieldPositionHolder.element.toInt())
}
