/*
 * Emits the reviews stored under the whole key value, or null when the map has no entry for it.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

class ProductReviewsLambda(private val key: ProductReviewsKey) {
  suspend operator fun invoke(collector: FlowCollector<ProductReviews?>, map: Map<ProductReviewsKey, ProductReviews?>) {
    collector.emit(map[key])
  }
}
