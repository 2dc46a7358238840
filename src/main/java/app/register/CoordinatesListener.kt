/*
 * Records how far down the scrollable content a laid-out element sits, writing it into a shared
 * FloatRef that a later scroll reads.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import kotlin.jvm.internal.Ref.FloatRef

internal class CoordinatesListener(
    private val valueHolder: FloatRef,
    private val scrollState: ScrollState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val offset = coordinates.positionInRoot()
        // Adding the scroll offset turns a root position into a content position: y 300 at scroll
        // 120 stores 420.
        valueHolder.element = offset.y + scrollState.value
    }
}
