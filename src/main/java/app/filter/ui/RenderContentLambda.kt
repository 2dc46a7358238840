/*
 * Shows a filter value as a CountedFilterItem, using isEnabled as its selected state and onDismiss
 * as its click handler.
 */
package app.filter.ui

import androidx.compose.runtime.Composable
import app.model.ProductFilterValue

@Composable
fun RenderContentLambda(
    host: ProductFilterValue,
    isEnabled: Boolean,
    onDismiss: () -> Unit,
) {
    CountedFilterItem(
        value = host,
        selected = isEnabled,
        onClick = onDismiss
    )
}
