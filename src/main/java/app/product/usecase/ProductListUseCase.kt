package app.product.usecase

import app.repository.ProductRepository

class ProductListUseCase(
    private val productRepository: ProductRepository,
)
