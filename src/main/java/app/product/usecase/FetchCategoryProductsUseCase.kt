/*
 * Fetches one page of a category's products in a single suspend call. The category is first read
 * from cache for its search name. That name, with the page and filters, forms a product query for
 * the products store.
 */
package app.product.usecase

import app.category.GetCategoryProductsUseCase
import app.model.ProductFilterId
import app.model.ProductFilterValueId
import app.repository.ProductQuery
import app.repository.ProductRepository
import app.repository.requireData
import app.loadmode.LoadMode
import category.CategoryProducts
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.flow.first

class FetchCategoryProductsUseCase(
    private val cacheSource: GetCategoryProductsUseCase,
    private val productRepository: ProductRepository,
) {
    data class Input(
        val categoryId: Long,
        val page: Int,
        val filters: Map<ProductFilterId, Set<ProductFilterValueId>>,
        val fresh: Boolean,
    )

    suspend operator fun invoke(fetch: Input): CategoryProducts {
        val category = cacheSource.getProducts(GetCategoryProductsUseCase.Input(fetch.categoryId, LoadMode.Cache))
            .requireData().first()
        val query = ProductQuery.CategoryProducts(category.searchName, fetch.page, fetch.filters)
        /**
         * When fresh is true, Store's fresh skips the cache and fetches. When it is false, get
         * returns cached data if present and otherwise fetches.
         */
        return when (fetch.fresh) {
            true -> productRepository.productsStore.fresh(query)
            false -> productRepository.productsStore.get(query)
        }
    }
}
