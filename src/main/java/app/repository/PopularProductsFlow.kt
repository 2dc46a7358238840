/*
 * Turns each locale emitted upstream into a fresh fetch of the popular products list. The list is
 * unwrapped and forwarded to the downstream collector. Collection is cold and per collector.
 */
package app.repository

import data.model.Product
import app.either2.getOrThrow
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PopularProductsFlow(
  private val upstream: Flow<Locale>,
  private val repository: ProductRepository
) : Flow<List<Product>> {
  override suspend fun collect(collector: FlowCollector<List<Product>>) {
    upstream.collect(PopularProductsCollector(collector, repository))
  }

  class PopularProductsCollector(
    private val collector: FlowCollector<List<Product>>,
    private val repository: ProductRepository
  ) : FlowCollector<Locale> {
    // Reloads on every locale emission; the locale value itself is not used.
    override suspend fun emit(value: Locale) {
      // Because emit runs inside the upstream's collect, a slow fetch delays handling of the next
      // locale rather than overlapping with it.
      collector.emit(repository.productService.getPopularProducts().getOrThrow())
    }
  }
}
