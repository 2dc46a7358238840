package app.usecase

import app.repository.ProductRepository

/**
 * Reads a product's reviews from the repository's reviews store.
 */
class GetProductReviewsUseCase(val repository: ProductRepository)

/**
 * Fetches one page of a product's reviews through the repository.
 */
class FetchProductReviewsUseCase(val repository: ProductRepository)
