/*
 * Fills a LazyListScope with one ProductGrid built from at most the first two sample featured
 * products. It passes columnCount 300, decimal labels and click handlers that ignore their
 * product.
 */
package app.products.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.sample.SampleDataFactory

object ProductListBuilder : (LazyListScope) -> Unit {
    override fun invoke(root: LazyListScope) {
        ProductGrid(
            parentScope = root,
            featuredProducts = SampleDataFactory.createFeaturedProducts().take(2),
            columnCount = 300,
            labelFormatter = IntToTextFormatter,
            onProductClick = ProductIgnoreAction,
            onBuyClick = ProductDiscardAction
        )
    }
}
