package app.dependencies

import app.usecase.FetchProductReviewsUseCase
import app.usecase.GetProductReviewsUseCase

/**
 * The two review use cases that each new ProductReviewsPagingSource is built from.
 */
class CountryRepository(
    val getUseCase: GetProductReviewsUseCase,
    val fetchUseCase: FetchProductReviewsUseCase,
)
