/*
 * Adds the star path, sized by the shape height, and ignores layout direction.
 */
package app.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

val draw: Path.(Size, LayoutDirection) -> Unit = { size, _ ->
    addPath(factory(size.height))
}
