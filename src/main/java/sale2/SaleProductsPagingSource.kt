package sale2

import app.product.usecase.ProductQueryUseCase
import app.repository.ProductQuery
import app.repository.mapToRepositoryData
import data.model.Product
import fp.Flow
import app.paging.i1_2
import ko.j
import paging.cache.BaseCacheablePagingSource
import v9.a
import v9.q_2

class SaleProductsPagingSource(
    private val fetchProductsForSaleUseCase: ProductQueryUseCase,
    private val getSaleProductsUseCase: ProductQueryUseCase,
    private val saleId: Long,
    private val pageSize: Int
) : BaseCacheablePagingSource<List<Product>>() {

    /**
     * Pages go through fetchProductsForSaleUseCase, while getPagingFlow reads through
     * getSaleProductsUseCase; both hit recommendedProductsStore with a SaleProducts query.
     */
    override suspend fun fetchPage(page: Int): List<Product> {
        val query = ProductQuery.SaleProducts(saleId, page)
        // Use store to fetch data
        return fetchProductsForSaleUseCase.productRepository.recommendedProductsStore.a(query)
    }

    /**
     * For example, 45 items with pageSize 20 give chunks of 20, 20 and 5; chunked throws unless
     * pageSize is positive.
     */
    override suspend fun mapItems(items: List<Product>): List<List<Product>> {
        // Split the items into chunks of pageSize
        return items.chunked(pageSize)
    }

    override fun getPagingFlow(): Flow<i1_2<List<Product>>> {
        // The flow is always keyed to page 1, whatever page fetchPage was last given.
        val query = ProductQuery.SaleProducts(saleId, 1)
        return getSaleProductsUseCase.productRepository.recommendedProductsStore
            .b(q_2.d.a(query, true))
            .j()
            .mapToRepositoryData()
            .asDataSourceCacheFlow()
    }
}
