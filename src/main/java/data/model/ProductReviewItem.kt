/*
 * Holds one product review with its author, rating, timestamp and an optional country.
 */
package data.model

import java.time.ZonedDateTime

data class ProductReviewItem(
    val id: Long,
    val productId: Long,
    val author: ProductReviewAuthor,
    val text: String,
    val rating: Int,
    val createdAt: ZonedDateTime,
    val country: String?
) {
    /**
     * Joins the two ids with a colon, so id 5 and productId 12 give "5:12".
     */
    val key = "$id:$productId"
}
