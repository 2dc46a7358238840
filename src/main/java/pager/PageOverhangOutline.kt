/*
 * A shape that widens the component's rectangle by PagerDefaults.overhang on both sides while
 * keeping its height. Clipping to this shape lets content drawn into that margin stay visible. The
 * overhang is converted to pixels with the given density, and layoutDirection is not used because
 * both sides grow equally.
 */
package pager

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object PageOverhangOutline : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val overhang = with(density) { PagerDefaults.overhang.toPx() }
        return Outline.Rectangle(
            Rect(
                left = -overhang,
                top = 0f,
                right = size.width + overhang,
                bottom = size.height
            )
        )
    }
}
