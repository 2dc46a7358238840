/*
 * Pages point-store products for a BaseCacheablePagingSource. pagingFlow passes the repository's
 * point-store flow, starting at page 1, to asDataSourceCacheFlow, and each read of pagingFlow
 * builds a new flow. fetchPage loads a given page from the repository, and mapItems splits a
 * product list into groups of pageSize.
 */
package app.pointstore2

import androidx.paging.PagingData
import app.model2.Page
import app.repository.ProductQuery
import app.repository.ProductRepository
import data.model.Product
import kotlinx.coroutines.flow.Flow
import paging.cache.BaseCacheablePagingSource

class PointStoreProductsPager(
    private val productRepository: ProductRepository,
    private val pageSize: Int
) : BaseCacheablePagingSource<Product, List<Product>>() {

    override val pagingFlow: Flow<PagingData<List<Product>>>
        get() = asDataSourceCacheFlow(
            productRepository.pointStoreProducts(
                ProductQuery.PointStoreProducts(
                    page = 1
                )
            )
        )

    /**
     * For example, 7 products with pageSize 3 become groups of 3, 3 and 1; a pageSize of zero or
     * less makes chunked throw.
     */
    override suspend fun mapItems(items: List<Product>) = items.chunked(pageSize)

    override suspend fun fetchPage(page: Int): Page<Product> = productRepository.getPointStoreProducts(
        ProductQuery.PointStoreProducts(
            page = page
        )
    )

}
