package app.product.cache

import app.data.fetch.fetchWithRefreshMode
import app.gallery.UserGalleryItem
import app.loadmode.LoadMode
import app.repository.ProductRepository
import app.repository.StoreResult
import app.repository.UserGalleryItemQuery
import app.repository.mapToRepositoryData
import kotlinx.coroutines.flow.Flow

/**
 * Holds one ProductRepository and exposes it unchanged as a public property.
 */
class ProductRepositoryHolder(val productRepository: ProductRepository) {

    /**
     * Streams one user gallery item of a product, the cached one first and then the fetched one.
     */
    fun getUserGalleryItem(productId: Long, userGalleryItemId: Long): Flow<StoreResult<UserGalleryItem>> =
        productRepository.userGalleryItemStore
            .fetchWithRefreshMode(UserGalleryItemQuery(productId, userGalleryItemId), LoadMode.Refresh)
            .mapToRepositoryData()
}
