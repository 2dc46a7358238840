package app.productreviews

import data.model.ProductDetails

/**
 * Immutable screen state: product details, which are null until fetched, and whether a fetch is
 * running.
 */
data class ProductReviewsViewState(
    val productDetails: ProductDetails? = null,
    val productDetailsLoading: Boolean = false,
)
