package app.repository

/**
 * One gallery item of a product; page holds the id of the item.
 */
data class UserGalleryItemQuery(
    val productId: Long,
    val page: Long,
)
