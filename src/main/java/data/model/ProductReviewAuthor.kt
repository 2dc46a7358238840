/*
 * Holds a review author's name and an avatar URL that may be null.
 */
package data.model

import java.net.URL

data class ProductReviewAuthor(
    val name: String,
    val avatar: URL?
)
