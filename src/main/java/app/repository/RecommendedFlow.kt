package app.repository

import data.model.Product
import app.either2.getOrThrow
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendedFlow(
  private val upstream: Flow<Locale>,
  private val repository: ProductRepository
) : Flow<List<Product>> {
  override suspend fun collect(collector: FlowCollector<List<Product>>) {
    // Every collector of this flow gets its own upstream collection and its own fetches.
    upstream.collect(RecommendedCollector(collector, repository))
  }

  class RecommendedCollector(
    private val collector: FlowCollector<List<Product>>,
    private val repository: ProductRepository
  ) : FlowCollector<Locale> {
    // Reloads on every locale emission; the locale value itself is not used.
    override suspend fun emit(value: Locale) {
      collector.emit(repository.productService.getRecommendedProducts().getOrThrow())
    }
  }
}
