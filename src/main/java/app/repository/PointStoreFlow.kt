/*
 * Re-queries point-store products whenever the upstream emits a locale. Each emission runs the
 * fixed query against the repository's product service and sends the page downstream. Every
 * collect call builds a new collector wrapper around the caller's collector, so separate
 * collectors never share state.
 */
package app.repository

import app.model2.Page
import data.model.Product
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PointStoreFlow(
  private val upstream: Flow<Locale>,
  private val repository: ProductRepository,
  private val query: ProductQuery.PointStoreProducts
) : Flow<Page<Product>> {
  override suspend fun collect(collector: FlowCollector<Page<Product>>) {
    upstream.collect(PointStoreCollector(collector, repository, query))
  }

  class PointStoreCollector(
    private val collector: FlowCollector<Page<Product>>,
    private val repository: ProductRepository,
    private val query: ProductQuery.PointStoreProducts
  ) : FlowCollector<Locale> {
    // Reloads on every locale emission; the locale value itself is not used.
    override suspend fun emit(value: Locale) {
      // The service already returns a Page, so the result is emitted as it is, with no getOrThrow
      // unwrapping as in the sibling flows; the upstream stays suspended until the page is
      // delivered.
      collector.emit(repository.productService.getPointStoreProducts(query))
    }
  }
}
