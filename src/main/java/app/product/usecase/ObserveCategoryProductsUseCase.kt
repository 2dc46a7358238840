/*
 * Streams one page of a category's products as StoreResult updates. The cached category stream
 * drives the work: each category emission builds a query from its search name, page and filters. A
 * products store stream then runs for that query. Because of flatMapLatest, a new category
 * emission cancels the previous products stream and starts one for the new query.
 */
package app.product.usecase

import app.category.GetCategoryProductsUseCase
import app.loadmode.LoadMode
import app.model.ProductFilterId
import app.model.ProductFilterValueId
import app.repository.ProductQuery
import app.repository.ProductRepository
import app.repository.StoreResult
import app.repository.dataTransform
import app.repository.mapToRepositoryData
import category.CategoryProducts
import com.dropbox.android.external.store4.StoreRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest

class ObserveCategoryProductsUseCase(
    private val cacheSource: GetCategoryProductsUseCase,
    private val productRepository: ProductRepository,
) {
    data class Input(
        val categoryId: Long,
        val page: Int,
        val filters: Map<ProductFilterId, Set<ProductFilterValueId>>,
        val refresh: Boolean,
    )

    fun observe(fetch: Input): Flow<StoreResult<CategoryProducts>> {
        return cacheSource.getProducts(GetCategoryProductsUseCase.Input(fetch.categoryId, LoadMode.Cache))
            .flatMapLatest(dataTransform { _, category ->
                val query = ProductQuery.CategoryProducts(category.searchName, fetch.page, fetch.filters)
                // StoreRequest.cached serves cached data and also fetches when refresh is true.
                // distinctUntilChanged drops consecutive equal responses before they are mapped.
                productRepository.productsStore.stream(StoreRequest.cached(query, fetch.refresh))
                    .distinctUntilChanged()
                    .mapToRepositoryData()
            })
    }
}
