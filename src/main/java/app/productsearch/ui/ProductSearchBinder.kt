/*
 * Fits the (Composer, Int) callback shape and holds four stored values.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs SearchPatternsButton again with its captured arguments.
class ProductSearchBinder(
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The force argument is ignored, and changed or 1 sets the lowest bit, so 6 becomes 7 while 7
     * stays 7.
     */
    override fun invoke(composer: Composer, force: Int) =
        SearchPatternsButton(onDismiss, modifier, composer, changed or 1, defaults)
}
