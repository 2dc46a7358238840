package app.category.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.ProductFilter
import app.model.ProductFilterId
import java.util.Currency

@Composable
internal fun CategorySectionContent(
    title: String,
    productCount: Int?,
    onFiltersClick: () -> Unit,
    isLoading: Boolean,
    filters: List<ProductFilter>,
    currency: Currency,
    selectedFilters: Map<ProductFilterId, FilterValue>,
    onFilterValueChange: (ProductFilterId, FilterValue?) -> Unit,
    onClearFilters: () -> Unit,
    modifier: Modifier
) {
    // Passes every argument through to FilterSection in the same order. It adds no state or
    // layout of its own.
    FilterSection(
        title,
        productCount,
        onFiltersClick,
        isLoading,
        filters,
        currency,
        selectedFilters,
        onFilterValueChange,
        onClearFilters,
        modifier
    )
}
