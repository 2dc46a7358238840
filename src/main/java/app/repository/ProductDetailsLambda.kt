/*
 * Emits the details cached under the fixed product id. Emits null when the id is absent or is
 * mapped to null.
 */
package app.repository

import data.model.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailsLambda(private val productId: Long) {
  suspend operator fun invoke(collector: FlowCollector<ProductDetails?>, map: Map<Long, ProductDetails?>) {
    collector.emit(map[productId])
  }
}
