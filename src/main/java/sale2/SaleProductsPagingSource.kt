/*
 * Supplies paged sale products from a repository store. fetchPage loads one numbered page of the
 * sale, mapItems splits loaded products into lists of pageSize, and pagingFlow streams page one of
 * the sale through the inherited cache flow.
 */
package sale2

import app.product.usecase.ProductQueryUseCase
import app.repository.ProductQuery
import app.repository.mapToRepositoryData
import data.model.Product
import androidx.paging.PagingData as i1_2
import app.model2.Page
import com.dropbox.android.external.store4.StoreRequest as q_2
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import paging.cache.BaseCacheablePagingSource

class SaleProductsPagingSource(
    private val fetchProductsForSaleUseCase: ProductQueryUseCase,
    private val getSaleProductsUseCase: ProductQueryUseCase,
    private val saleId: Long,
    private val pageSize: Int
) : BaseCacheablePagingSource<Product, List<Product>>() {

    override suspend fun fetchPage(page: Int): Page<Product> {
        val query = ProductQuery.SaleProducts(saleId, page)
        // Use store to fetch data
        return fetchProductsForSaleUseCase.productRepository.recommendedProductsStore.get(query)
    }

    /**
     * Keeps the order of the items; 25 items with pageSize 10 give lists of 10, 10 and 5. A
     * pageSize of zero or less makes chunked throw.
     */
    override suspend fun mapItems(items: List<Product>): List<List<Product>> {
        // Split the items into chunks of pageSize
        return items.chunked(pageSize)
    }

    /**
     * A new flow is built on each read. The cached request with refresh true emits the stored
     * value and then fetches anew, and equal responses in a row are dropped.
     */
    override val pagingFlow: Flow<i1_2<List<Product>>> get() {
        val query = ProductQuery.SaleProducts(saleId, 1)
        return getSaleProductsUseCase.productRepository.recommendedProductsStore
            .stream(q_2.cached(query, true))
            .distinctUntilChanged()
            .mapToRepositoryData()
            .let(::asDataSourceCacheFlow)
    }
}
