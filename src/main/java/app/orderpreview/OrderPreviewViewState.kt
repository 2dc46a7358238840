/*
 * Immutable screen state for one order preview, replaced through copy on each update.
 */
package app.orderpreview

import app.order.OrderDetails

data class OrderPreviewViewState(
    val orderId: Long,
    val showLoading: Boolean = false,
    val error: DetailsState? = null,
    val orderDetails: OrderDetails? = null,
)
