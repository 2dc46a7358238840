/*
 * Shows one filter row with a precomputed summary label and forwards row clicks to onClick
 * unchanged.
 */
package app.filter.ui

import androidx.compose.runtime.Composable
import app.model.ProductFilter

class FilterItemWrapper(
    val item: ProductFilter,
    val label: String,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        FilterRow(
            filter = item,
            summary = label
        ) {
            onClick()
        }
    }
}
