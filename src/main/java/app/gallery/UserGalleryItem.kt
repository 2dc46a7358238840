/*
 * Describes one user gallery entry: its images, author and the product variants it uses.
 */
package app.gallery

import data.model.ProductVariant
import java.net.URL

data class UserGalleryItem(
    val id: Long,
    val title: String,
    val description: String,
    val images: List<URL>,
    val author: UserGalleryAuthor,
    val colorsUsed: List<ProductVariant>
)
