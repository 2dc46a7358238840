/*
 * Keeps the modifier and flag values that NoResultsLabel needs, in the shape of a (Composer, Int)
 * callback.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs NoResultsLabel again with its captured arguments.
class SearchContentBinder(
       private val modifier: Modifier,
       private val changed: Int,
       private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is unused, and changed or 1 always turns the lowest bit on.
     */
    override fun invoke(composer: Composer, force: Int) =
        NoResultsLabel(modifier, composer, changed or 1, defaults)
}
