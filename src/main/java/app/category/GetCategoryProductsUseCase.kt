package app.category

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.CategoryRepository
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import category.Category2
import kotlinx.coroutines.flow.Flow

class GetCategoryProductsUseCase(private val categoryRepository: CategoryRepository) {
    /**
     * Loads the category from the repository's store under the given load mode, then maps store
     * responses into StoreResult.
     */
    fun getProducts(input: Input): Flow<StoreResult<Category2>> {
        return fetchWithRefreshMode(
            categoryRepository.categoryStore,
            input.categoryId,
            input.cacheRefreshMode
        ).mapToRepositoryData()
    }

    data class Input(val categoryId: Long, val cacheRefreshMode: LoadMode)
}
