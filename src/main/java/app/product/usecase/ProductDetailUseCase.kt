/*
 * Holds the product repository as a public property and adds no behaviour.
 */
package app.product.usecase

import app.repository.ProductRepository

class ProductDetailUseCase(
    val productRepository: ProductRepository,
)
