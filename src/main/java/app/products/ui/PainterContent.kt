/*
 * Composable function object that draws the given painter as an icon with no content description
 * for accessibility services.
 */
package app.products.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

class PainterContent(private val painter: Painter) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painter,
            contentDescription = null
        )
    }
}
