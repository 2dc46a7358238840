/*
 * Holds an image's size, opacity and corner radius as State values, so composables reading them
 * recompose when they change.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

class ImageStyle(size: State<Dp>, opacity: State<Float>, roundedCorners: State<Int>) {
    public val size: State<Dp>
    public val opacity: State<Float>
    public val cornerRadius: State<Int>

    init {
        this.size = size
        this.opacity = opacity
        this.cornerRadius = roundedCorners
    }
}
