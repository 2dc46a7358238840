/*
 * Holds a gallery author's name and an optional avatar URL.
 */
package app.gallery

import java.net.URL

data class UserGalleryAuthor(
    val name: String,
    val avatar: URL?
)
