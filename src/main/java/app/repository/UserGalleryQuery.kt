package app.repository

/**
 * Data class equality lets equal product and page pairs act as one key.
 */
data class UserGalleryQuery(
    val productId: Long,
    val page: Int,
)

/** One photo of a product's user gallery. */
typealias GalleryItem = app.gallery.UserGalleryItem
