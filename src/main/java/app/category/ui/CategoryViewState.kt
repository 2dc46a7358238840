/*
 * Holds one immutable snapshot of the category screen: loading flag, category and chosen
 * subcategory, filters, errors, cart count, currency and per-item wishlist update results.
 */
package app.category.ui

import category.Category2
import app.model.ProductFilterId
import wishlist.WishUpdateResult
import com.alrovex.client.domain.model.Error
import com.alrovex.client.domain.model.product.filter.ProductsFilters
import java.util.Currency

internal data class CategoryViewState(
    val categoryLoading: Boolean = false,
    val category: Category2? = null,
    val selectedSubcategory: Category2? = null,
    val filters: ProductsFilters? = null,
    val activeFilters: Map<ProductFilterId, FilterValue> = emptyMap(),
    val selectedSubcategoryIndex: Int = 0,
    val userPoints: Int = 0,
    val categoryError: Error? = null,
    val categoryFiltersError: Error? = null,
    val shoppingCartItemsCount: Int? = null,
    val currency: Currency? = null,
    val updateProductWishStates: Map<Long, WishUpdateResult> = emptyMap(),
) {
    /**
     * Body properties are left out of equals and copy, but each copy rebuilds them from the new
     * constructor values; null when filters is null.
     */
    val selectedFilterCount: Int? = filters?.resultsCount
    /**
     * True only once loading has finished and some error exists, e.g. categoryError set with
     * categoryLoading true gives false.
     */
    val hasBlockingError: Boolean = (categoryError != null || categoryFiltersError != null) && !categoryLoading
}
