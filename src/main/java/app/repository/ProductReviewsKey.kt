package app.repository

data class ProductReviewsKey(
    val productId: Long,
    val page: Int,
) {
    /**
     * The printed name differs from the class name. Equality still compares productId and page.
     */
    override fun toString(): String {
        return "ProductReviewsQuery(productId=$productId, page=$page)"
    }
}

/** One page of a product's reviews, as the repository's reviews store holds it under a [ProductReviewsKey]. */
typealias ProductReviews = app.model2.Page<data.model.ProductReviewItem>
