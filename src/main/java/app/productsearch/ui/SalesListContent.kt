package app.productsearch.ui

import app.shop.SalesRow

import androidx.compose.runtime.Composable

@Composable
fun SalesListContent(
    state: CategoryState.CategoriesWithSales,
    onSalePageLoaded: (Long) -> Unit
) {
    val sales = state.sales
    if (!sales.isNullOrEmpty()) {
        // The current sales above the category tree, without countdowns; a tap opens the sale.
        SalesRow(sales, { onSalePageLoaded(it.id) }, { _, _ -> false }, { _, _ -> "" })
    }
}
