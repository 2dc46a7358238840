/*
 * Holds a product, its click and label functions, a modifier and flag values, and renders them
 * when invoked with a Composer.
 */
package app.productsearch.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import data.model.Product

// Runs ProductItem again with its captured arguments.
class SearchResultsBinder(
     private val product: Product,
     private val onClick: () -> Unit,
     private val label: (Int) -> String,
     private val modifier: Modifier,
     private val changed: Int,
     private val defaults: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Passes the modifier, composer and flags by position after the named arguments. The force
     * value is ignored, and changed or 1 sets bit 0.
     */
    override fun invoke(composer: Composer, force: Int) = ProductItem(
        product = product,
        onClick = onClick,
        label = label,
        modifier,
        composer,
        changed or 1,
        defaults
    )
}
