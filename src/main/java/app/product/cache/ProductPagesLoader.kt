/*
 * Loads one page of a product's user gallery as a flow. loadPages builds a UserGalleryQuery from
 * the Input's product id and page. It fetches that query from the repository's user gallery store
 * with the Input's refresh mode, then maps the results to repository data.
 */
package app.product.cache

import app.data.fetch.fetchWithRefreshMode
import app.gallery.UserGalleryItem
import app.loadmode.LoadMode
import app.model2.Page
import app.repository.ProductRepository
import app.repository.StoreResult
import app.repository.UserGalleryQuery
import app.repository.mapToRepositoryData
import kotlinx.coroutines.flow.Flow

class ProductPagesLoader(val productRepository: ProductRepository) {

    fun loadPages(input: Input): Flow<StoreResult<Page<UserGalleryItem>>> {
        val query = UserGalleryQuery(productId = input.productId, page = input.page)
        return productRepository.userGalleryStore.fetchWithRefreshMode(query, input.cacheRefreshMode).mapToRepositoryData()
    }

    /**
     * productId and page go into the query unchanged, and cacheRefreshMode is passed straight to
     * fetchWithRefreshMode.
     */
    data class Input(
        val productId: Long,
        val page: Int,
        val cacheRefreshMode: LoadMode
    )
}
