package app.product.usecase

import app.repository.SaleRepository

class SaleProductsUseCase(private val saleRepository: SaleRepository)
