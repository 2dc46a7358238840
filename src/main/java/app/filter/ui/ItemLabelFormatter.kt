package app.filter.ui

import app.model.ProductFilterValue

/**
 * Simple reusable lambda for displaying product filter value label with a count if available
 */
internal object ItemLabelFormatter : (ProductFilterValue) -> String {
    /**
     * "Red" with count 4 gives "Red (4)". Without a count it gives just "Red".
     */
    override fun invoke(item: ProductFilterValue): String = when (item.count) {
        null -> item.value
        else -> "${item.value} (${item.count})"
    }
}
