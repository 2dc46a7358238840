/*
 * Immutable state for the search screen. Its derived fields are computed at construction, so each
 * copy() recomputes them from its own values.
 */
package app.productsearch.ui

import category.Category
import com.alrovex.client.domain.model.Error
import sale.Sale

data class ProductSearchViewState(
    val query: String = "",
    val sales: List<Sale>? = null,
    val salesLoading: Boolean = false,
    val categories: List<Category>? = null,
    val categoriesLoading: Boolean = false,
    val shoppingCartItemsCount: Int? = null,
    val isSearchStarted: Boolean = false,
    val salesError: Error? = null,
    val categoryError: Error? = null
) {
    val error: Error? = categoryError ?: salesError
    val searchState: CategoryState = if (isSearchStarted) {
        CategoryState.Idle
    } else {
        CategoryState.CategoriesWithSales(
            sales,
            salesLoading,
            categories,
            categoriesLoading
        )
    }

    private val loading = salesLoading || categoriesLoading
    private val categoriesEmpty = categories.isNullOrEmpty()

    /**
     * Tests categoryError rather than salesError: a non-generic categoryError with categories null
     * and nothing loading gives true.
     */
    val showSalesError = categoryError != null && categoryError !is Error.DomainError.GenericError && categoriesEmpty && !loading

    val showCategoryError = categoryError is Error.DomainError.GenericError && categoriesEmpty && !loading

    /**
     * Returns null whenever either show flag is true. When only salesError is set, both flags are
     * false, so salesError is returned.
     */
    fun getVisibleError(): Error? = when {
        error == null -> null
        showSalesError -> null
        showCategoryError -> null
        else -> error
    }
}
