/*
 * One labelled amount in an order's totals, tagged by kind, with an ordering key.
 */
package app.order

import app.model2.Price

data class OrderTotal(
    val type: OrderTotalType,
    val displayName: String,
    val value: Price,
    val sortOrder: Int
)
