/*
 * A cold flow: each collect call starts a new upstream collection, and a wrapping collector turns
 * every locale into one refreshed product list.
 */
package app.repository

import app.either2.getOrThrow
import data.model.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

// Reloads the products from the product service each time the upstream emits a locale.
class LocaleMappingFlow(
    private val upstream: Flow<Locale>,
    private val localeSource: ProductRepository,
) : Flow<List<Product>> {

    override suspend fun collect(collector: FlowCollector<List<Product>>) {
        upstream.collect(
            Collector(
                collector = collector,
                localeSource = localeSource
            )
        )
    }

    class Collector(
        private val collector: FlowCollector<List<Product>>,
        private val localeSource: ProductRepository,
    ) : FlowCollector<Locale> {

        /**
         * The locale value itself is unused; it only triggers the refresh, and the next locale
         * waits until this refresh and emit finish.
         */
        override suspend fun emit(value: Locale) {
            // If getOrThrow throws, the exception propagates out of collect and ends the upstream
            // collection.
            collector.emit(localeSource.productService.refreshFeed().getOrThrow())
        }
    }
}
