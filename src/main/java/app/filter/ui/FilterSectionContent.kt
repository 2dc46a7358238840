/*
 * Composable wrapper that forwards a filter value, its expanded flag and its content callback to
 * SimpleFilterItem.
 */
package app.filter.ui

import androidx.compose.runtime.Composable
import app.model.ProductFilterValue

class FilterSectionContent(
    val filter: ProductFilterValue,
    val expanded: Boolean,
    val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        SimpleFilterItem(filter, expanded, content)
    }
}
