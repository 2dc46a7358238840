package app.product.usecase

import app.repository.ProductRepository

class ProductSearchUseCase(
    private val productRepository: ProductRepository,
)
