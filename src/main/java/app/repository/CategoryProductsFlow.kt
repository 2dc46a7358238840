/*
 * Turns upstream locales into category product results: collecting it collects the upstream
 * through a nested collector that loads products for the fixed query on each locale and emits them
 * downstream.
 */
package app.repository

import category.CategoryProducts
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every locale emitted upstream to a fresh category products load for the query.
class CategoryProductsFlow(
    private val upstream: Flow<Locale>,
    private val repository: ProductRepository,
    private val query: ProductQuery.CategoryProducts,
) : Flow<CategoryProducts> {
    override suspend fun collect(collector: FlowCollector<CategoryProducts>) {
        // Each collect call starts its own upstream collection, and nothing loads before that.
        upstream.collect(CategoryProductsFlowCollector(collector, repository, query))
    }

    class CategoryProductsFlowCollector(
        private val collector: FlowCollector<CategoryProducts>,
        private val repository: ProductRepository,
        private val query: ProductQuery.CategoryProducts,
    ) : FlowCollector<Locale> {
        override suspend fun emit(value: Locale) {
            // The locale value is not used, so a repeated locale still triggers another load.
            val categoryProducts = repository.productService.getCategoryProducts(query)
            collector.emit(categoryProducts)
        }
    }
}
