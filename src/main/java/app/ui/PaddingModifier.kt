/*
 * Layout modifier that adds leftPadding and rightPadding beside its child. It measures the child
 * in constraints narrowed by both paddings, then adds them back to the width. It hands the
 * placement to PaddingPlacer, which shifts the child by leftPadding.
 */
package app.ui

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

class PaddingModifier(
    val leftPadding: Dp,
    val rightPadding: Dp,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(
    info = inspectorInfo
), LayoutModifier {

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val width = leftPadding.roundToPx() + rightPadding.roundToPx()
        val placeable = measurable.measure(constraints.offset(horizontal = -width))
        // A child measured at 0 by 0 collapses the layout to width 0, so empty content takes no
        // padding.
        val newWidth = if (placeable.width == 0 && placeable.height == 0) {
            0
        } else {
            // For example, a 100px child with 8px on each side gives 116px, clamped to the
            // constraints.
            constraints.constrainWidth(placeable.width + width)
        }
        return layout(newWidth, placeable.height, placementBlock = PaddingPlacer(placeable, this, leftPadding))
    }
}
