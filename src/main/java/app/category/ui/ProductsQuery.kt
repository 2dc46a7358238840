/*
 * Pairs a category id with the filters currently selected for it.
 */
package app.category.ui

import app.model.ProductFilterId

internal data class ProductsQuery(
    val categoryId: Long,
    val selectedFilters: Map<ProductFilterId, FilterValue>
)
