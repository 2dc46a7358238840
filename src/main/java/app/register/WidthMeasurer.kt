package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref

// Stores the vertical position of the measured layout in the root, shifted by the current scroll offset.
class WidthMeasurer(
    private val positionRef: Ref.FloatRef,
    private val scrollState: ScrollState
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        // Adding the scroll offset gives the position within the scrolled content, not the screen,
        // so it stays the same while scrolling. For example, 300 in root plus scroll 120 stores
        // 420.
        positionRef.element = coordinates.positionInRoot().y + scrollState.value
    }
}
