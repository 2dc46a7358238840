/*
 * Layout callback that stores a field's position within the scrollable content into a FloatRef
 * shared with a focus listener.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref.FloatRef

// Stores the field's vertical position within the scrollable content.
class ScrollOffsetTracker(
    private val offset: FloatRef,
    private val scrollState: ScrollState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Converts the root position to a content position: y 120 at scroll 80 stores 200.
        offset.element = coordinates.positionInRoot().y + scrollState.value
    }
}
