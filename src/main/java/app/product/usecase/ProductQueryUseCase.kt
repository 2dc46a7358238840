package app.product.usecase

import app.repository.ProductRepository

/**
 * type is fixed per instance, so each instance always runs the same query.
 */
class ProductQueryUseCase(
    val productRepository: ProductRepository,
    private val type: Int,
) {
    // type 4 runs the popular products query, every other type the recommended one
    suspend operator fun invoke() = when (type) {
        4 -> productRepository.refreshPopularProducts()
        else -> productRepository.refreshRecommendedProducts()
    }
}
