/*
 * Measures a single child with the incoming constraints and reports a square layout sized to the
 * child's larger side.
 */
package app.product

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

// Lays the child out in a square of its larger side, centred vertically.
internal object SizeAdjustingLayout : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        // For a child measuring 100 wide and 60 high, side is 100.
        val side = if (placeable.height > placeable.width) placeable.height else placeable.width
        return scope.layout(side, side) {
            // In that example the y offset is (100 - 60) / 2 = 20. Integer division leaves any odd
            // pixel below the child. The x offset is always 0, so a child taller than it is wide
            // sits at the left edge.
            placeable.place(0, (side - placeable.height) / 2)
        }
    }
}
