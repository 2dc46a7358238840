package app.productsearch.ui

import androidx.compose.runtime.Composable

@Composable
fun SalesListContent(
    state: CategoryState.CategoriesWithSales,
    onSalePageLoaded: (Long) -> Unit
) {
    val sales = state.sales
    if (!sales.isNullOrEmpty()) {
        // Non-empty sales add no content here.
    }
}
