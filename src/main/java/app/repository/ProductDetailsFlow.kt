/*
 * Streams the details of one product, reloading them from the repository's product service each
 * time the upstream emits a locale. A nested collector bridges the two flows: it receives locales,
 * fetches by the fixed product id, unwraps the result and emits it to the caller's collector. Each
 * collect call creates its own bridge.
 */
package app.repository

import app.either2.getOrThrow
import data.model.ProductDetails
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsFlow(
  private val upstream: Flow<Locale>,
  private val repository: ProductRepository,
  private val productId: Long
) : Flow<ProductDetails> {
  override suspend fun collect(collector: FlowCollector<ProductDetails>) {
    upstream.collect(ProductDetailsCollector(collector, repository, productId))
  }

  class ProductDetailsCollector(
    private val collector: FlowCollector<ProductDetails>,
    private val repository: ProductRepository,
    private val productId: Long
  ) : FlowCollector<Locale> {
    // Reloads on every locale emission; the locale value itself is not used.
    override suspend fun emit(value: Locale) {
      // Fetch and emit run in sequence inside the upstream's collect, so two locale changes in a
      // row give two full reloads, one after the other.
      collector.emit(repository.productService.getProduct(productId)
        .getOrThrow())
    }
  }
}
