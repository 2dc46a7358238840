/*
 * Layout callback that writes a field's offset into a shared FloatRef, which FocusScrollListener
 * later reads to scroll to that field.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref.FloatRef

// Stores the field's vertical position within the scrollable content.
class FieldWidthTracker(
    private val offset: FloatRef,
    private val scrollState: ScrollState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Root y shifts as content scrolls, so adding the scroll value keeps it fixed: y 300 with
        // scroll 200 stores 500.
        offset.element = coordinates.positionInRoot().y + scrollState.value
    }
}
