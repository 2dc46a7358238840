package app.product.usecase

import app.repository.ProductRepository

class ProductDetailUseCase(
    private val productRepository: ProductRepository,
)
