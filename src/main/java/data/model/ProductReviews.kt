/*
 * Summarises a product's reviews as a Float rating and an Int quantity.
 */
package data.model

data class ProductReviews(
    val rating: Float,
    val quantity: Int
)
