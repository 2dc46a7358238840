/*
 * UI state for the gallery item details page; by default it is not loading and has no item or
 * count.
 */
package app.pages

import app.gallery.UserGalleryItem

data class UserGalleryDetailsViewState(
    val isLoading: Boolean = false,
    val userGalleryItem: UserGalleryItem? = null,
    val shoppingCartItemsCount: Int? = null,
)
