/*
 * Turns a stream of locales into a stream of one category. Each locale from the upstream triggers
 * a fresh fetch of the category by id from the repository's category service. The unwrapped result
 * is passed downstream. The flow is cold, so each collect call starts its own upstream collection
 * with a new collector wrapper bound to the same repository and id.
 */
package app.repository

import app.either2.getOrThrow
import category.Category
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryStoreFlow(
  private val upstream: Flow<Locale>,
  private val repository: CategoryRepository,
  private val categoryId: Long
) : Flow<Category> {

  override suspend fun collect(collector: FlowCollector<Category>) {
    upstream.collect(CategoryStoreCollector(collector, repository, categoryId))
  }

  class CategoryStoreCollector(
    private val collector: FlowCollector<Category>,
    private val repository: CategoryRepository,
    private val categoryId: Long
  ) : FlowCollector<Locale> {
    // Reloads on every locale emission; the locale value itself is not used.
    override suspend fun emit(value: Locale) {
      // The fetch and the emit run inside upstream's collect, so the upstream is suspended until
      // this category has been loaded and delivered before its next locale is handled.
      collector.emit(repository.categoryService.getCategory(id = categoryId).getOrThrow())
    }
  }
}
