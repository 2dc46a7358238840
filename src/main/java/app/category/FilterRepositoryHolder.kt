/*
 * Holds an ObserveCategoryProductsUseCase, exposed publicly under the property name
 * filterRepository.
 */
package app.category

import app.product.usecase.ObserveCategoryProductsUseCase

class FilterRepositoryHolder(
    val filterRepository: ObserveCategoryProductsUseCase,
)
