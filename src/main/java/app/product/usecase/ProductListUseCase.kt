package app.product.usecase

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.ProductRepository
import app.repository.mapToRepositoryData

class ProductListUseCase(
    private val productRepository: ProductRepository,
) {
    /** The recommended products, read from the shared Unit entry of the store in the given mode. */
    fun getRecommendedProductsStream(cacheRefreshMode: LoadMode) =
        productRepository.recommendedStore.fetchWithRefreshMode(Unit, cacheRefreshMode).mapToRepositoryData()
}
