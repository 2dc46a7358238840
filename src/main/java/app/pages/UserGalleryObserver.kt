/*
 * Requests the first page (index 0) of the product's user gallery with LoadMode.Refresh and passes
 * every result to UserGalleryEventCollector; observe suspends until that flow completes.
 */
package app.pages

import app.loadmode.LoadMode
import app.product.cache.ProductPagesLoader
import com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel

internal class UserGalleryObserver(
    private val viewModel: UserGalleryViewModel
) {
    suspend fun observe() =
        viewModel.galleryRepository
            .loadPages(
                ProductPagesLoader.Input(
                    productId = viewModel.arguments.productId,
                    page = 0,
                    cacheRefreshMode = LoadMode.Refresh
                )
            )
            .collect(UserGalleryEventCollector(viewModel))
}
