/*
 * Streams a category from the repository's categoryStore, fetched by id under a chosen LoadMode,
 * with each emission converted into a StoreResult.
 */
package app.category

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.CategoryRepository
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import category.Category
import kotlinx.coroutines.flow.Flow

class GetCategoryProductsUseCase(private val categoryRepository: CategoryRepository) {
    fun getProducts(input: Input): Flow<StoreResult<Category>> {
        return categoryRepository.categoryStore.fetchWithRefreshMode(
            input.categoryId,
            input.cacheRefreshMode
        ).mapToRepositoryData()
    }

    /**
     * The category id is the key passed to the store, and the LoadMode decides how the cache is
     * refreshed.
     */
    data class Input(val categoryId: Long, val cacheRefreshMode: LoadMode)
}
