/*
 * Idle selects the product search results. CategoriesWithSales holds nullable sales and
 * categories, each with its own loading flag.
 */
package app.productsearch.ui

import category.Category
import sale.Sale

sealed class CategoryState {
    data class CategoriesWithSales(
        val sales: List<Sale>? = null,
        val salesLoading: Boolean = false,
        val categories: List<Category>? = null,
        val categoriesLoading: Boolean = false
    ) : CategoryState()

    object Idle : CategoryState()
}
