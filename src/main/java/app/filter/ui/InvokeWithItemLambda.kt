/*
 * Binds one filter value to onClick, giving a no-argument click callback.
 */
package app.filter.ui

import app.model.ProductFilterValue

fun InvokeWithItemLambda(
    onClick: (ProductFilterValue) -> Unit,
    item: ProductFilterValue
) = { onClick(item) }
