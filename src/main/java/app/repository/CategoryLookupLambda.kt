/*
 * Emits the category stored under the fixed id, or null when the map has no entry for it.
 */
package app.repository

import category.Category2
import kotlinx.coroutines.flow.FlowCollector

class CategoryLookupLambda(private val categoryId: Long) {
  suspend operator fun invoke(collector: FlowCollector<Category2?>, map: Map<Long, Category2?>) {
    collector.emit(map[categoryId])
  }
}
