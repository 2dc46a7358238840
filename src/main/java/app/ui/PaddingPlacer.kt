/*
 * Places the measured child at leftPadding, converted to pixels with the measuring scope's
 * density, and at y 0; placeRelative mirrors x in right-to-left layouts.
 */
package app.ui

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class PaddingPlacer(
    private val placeable: Placeable,
    private val scope: MeasureScope,
    private val leftPadding: Dp
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            placeable.placeRelative(with(this@PaddingPlacer.scope) { leftPadding.roundToPx() }, y = 0)
        }
    }
}
