package app.product.usecase

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.ProductRepository
import app.repository.mapToRepositoryData

class ProductCountUseCase(
    private val productRepository: ProductRepository,
) {
    /** The popular products, read from the shared Unit entry of the store in the given mode. */
    fun getPopularProductStream(cacheRefreshMode: LoadMode) =
        productRepository.popularProductsStore.fetchWithRefreshMode(Unit, cacheRefreshMode).mapToRepositoryData()
}
