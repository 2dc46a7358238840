/*
 * UI state for the gallery list, holding the product name, loading flag, items and cart count.
 */
package app.pages

import app.gallery.UserGalleryItem

data class UserGalleryViewState(
    val productName: String? = null,
    val userGalleryLoading: Boolean = false,
    val userGalleryItems: List<UserGalleryItem>? = null,
    val shoppingCartItemsCount: Int? = null,
)
