/*
 * Streams one product's details from the details store, keyed by product id. The given LoadMode
 * decides how the cache is used, and each store response is mapped to a StoreResult for callers to
 * observe.
 */
package app.product.usecase

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.ProductRepository
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import data.model.ProductDetails
import kotlinx.coroutines.flow.Flow

class ObserveProductUseCase(
    private val productRepository: ProductRepository,
) {
    data class Input(
        val productId: Long,
        val cacheRefreshMode: LoadMode,
    )

    fun observe(fetch: Input): Flow<StoreResult<ProductDetails>> {
        return productRepository.productDetailsStore.fetchWithRefreshMode(fetch.productId, fetch.cacheRefreshMode)
            .mapToRepositoryData()
    }
}
