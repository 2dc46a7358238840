package app.dependencies

import app.product.usecase.ProductQueryUseCase

/**
 * The two product use cases that each new SaleProductsPagingSource is built from.
 */
class SaleProductsDependencies(
    val getUseCase: ProductQueryUseCase,
    val fetchUseCase: ProductQueryUseCase,
)
