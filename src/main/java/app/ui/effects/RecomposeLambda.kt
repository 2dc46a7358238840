package app.ui.effects

import androidx.compose.runtime.Composer

/**
 * Recompose callback that calls [ModifiedContent] again with the captured arguments.
 */
class RecomposeLambda(
    private val modifier: u0.e_2,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * The incoming flags are ignored, and ModifiedContent always receives the captured changed
     * value with its low bit on, e.g. 6 becomes 7.
     */
    override fun invoke(composer: androidx.compose.runtime.Composer, flags: Int) {
    // Set the lowest bit of the captured change flags before the call
    ModifiedContent(modifier, content, composer, changed or 0b1)
    }
}
