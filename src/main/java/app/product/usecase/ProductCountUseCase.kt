package app.product.usecase

import app.repository.ProductRepository

class ProductCountUseCase(
    private val productRepository: ProductRepository,
)
