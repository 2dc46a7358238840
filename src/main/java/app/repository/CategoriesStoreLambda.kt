/*
 * Emits every category in the map as one list snapshot, in the map's value iteration order; an
 * empty map emits an empty list.
 */
package app.repository

import category.Category2
import kotlinx.coroutines.flow.FlowCollector

class CategoriesStoreLambda {
  suspend operator fun invoke(collector: FlowCollector<List<Category2>>, map: Map<Long, Category2>) {
    collector.emit(map.values.toList())
  }
}
