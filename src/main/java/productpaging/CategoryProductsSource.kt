package productpaging

import app.model.ProductFilterId
import app.model.ProductFilterValueId
import app.model2.Page
import app.product.usecase.FetchCategoryProductsUseCase
import data.model.Product
import paging.cache.CacheablePagingSource

/**
 * Pages of one category's products under the given filters, read through the store's cache, shown
 * two products a row.
 */
class CategoryProductsSource(
    private val dataSource: FetchCategoryProductsUseCase,
    private val categoryId: Long,
    private val filters: Map<ProductFilterId, Set<ProductFilterValueId>>,
) : CacheablePagingSource<Product, List<Product>>() {

    override suspend fun fetchPage(page: Int): Page<Product> =
        dataSource(FetchCategoryProductsUseCase.Input(categoryId, page, filters, fresh = false))

    override suspend fun mapItems(items: List<Product>): List<List<Product>> = items.chunked(2)
}
