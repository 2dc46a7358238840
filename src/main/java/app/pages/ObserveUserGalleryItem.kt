/*
 * Fetches the gallery item named by the view model's product and item ids, and passes each
 * repository result to UserGalleryDetailsEventCollector, which updates the UI state.
 */
package app.pages

import com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel

internal class ObserveUserGalleryItem(
    private val model: UserGalleryDetailsViewModel,
) {
    suspend operator fun invoke() {
        val productId = model.arguments.productId
        val userGalleryItemId = model.arguments.userGalleryItemId
        // Suspends until the flow completes.
        model.detailsRepository
            .getUserGalleryItem(
                    productId = productId,
                    userGalleryItemId = userGalleryItemId,
                )
            .collect(UserGalleryDetailsEventCollector(model))
    }
}
