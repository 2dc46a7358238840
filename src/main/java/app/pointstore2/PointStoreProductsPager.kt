package app.pointstore2

import app.product.usecase.ProductQueryUseCase
import app.repository.ProductQuery
import app.repository.mapToRepositoryData
import data.model.Product
import paging.cache.BaseCacheablePagingSource

class PointStoreProductsPager(
    private val getPointStoreProductsUseCase: ProductQueryUseCase,
    private val fetchPointStoreProductsUseCase: ProductQueryUseCase,
    private val pageSize: Int
) : BaseCacheablePagingSource<Product>() {

    /**
     * The cached flow always starts from page 1; every later page number goes through fetchPage.
     */
    override fun getPagingFlow() =
        asDataSourceCacheFlow(
            getPointStoreProductsUseCase.invoke(
                ProductQuery.PointStoreProducts(
                    page = 1
                )
            ).mapToRepositoryData()
        )

    /**
     * Splits one flat list into pages; 45 items with pageSize 20 give pages of 20, 20 and 5.
     * pageSize must be positive or chunked throws.
     */
    override suspend fun mapItems(items: List<Product>) = items.chunked(pageSize)

    override suspend fun fetchPage(page: Int) = fetchPointStoreProductsUseCase(
        ProductQuery.PointStoreProducts(
            page = page
        )
    )

}
