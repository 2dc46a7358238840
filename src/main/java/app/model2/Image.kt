package app.model2

import java.net.URL

/**
 * An image reference: its URL, together with its title and alt text.
 */
data class Image(
    val url: URL,
    val title: String,
    val alt: String
)
