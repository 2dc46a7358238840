/*
 * Exposes the given product search use case through a single public property.
 */
package app.search

import app.product.usecase.ProductSearchUseCase

class SearchProductsHolder(val useCase: ProductSearchUseCase)
