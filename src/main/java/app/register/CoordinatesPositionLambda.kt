/*
 * Records where an element sits inside scrollable content by writing its root y position plus the
 * current scroll offset into a shared FloatRef.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref.FloatRef

class CoordinatesPositionLambda(
    private val positionRef: FloatRef,
    private val scrollState: ScrollState
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        val topPosition = scrollState.value
        val itemTop = coordinates.positionInRoot().y
        // The root position shrinks as content scrolls, so adding the scroll value keeps it
        // stable; for example, y 120 at scroll 300 stores 420.
        positionRef.element = itemTop + topPosition
    }
}
