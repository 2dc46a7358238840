/*
 * Feeds order updates from the repository into the view model's UI state. observeViewModel
 * subscribes to the order flow for the current order id and suspends while it collects.
 * OrderEventCollector maps each emitted StoreResult into a new state.
 */
package app.orderpreview

import app.order.OrderDetails
import app.repository.StoreResult
import com.alrovex.client.menu.ui.order.preview.OrderPreviewViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

class OrderPreviewObserver(
    private val viewModel: OrderPreviewViewModel,
) {
    suspend fun CoroutineScope.observeViewModel() {
        // The id is read once at subscription, so a later change to arguments does not switch the
        // observed order.
        viewModel.repository.orderRepository.order(viewModel.arguments.value.orderId)
            .collect(OrderEventCollector(viewModel))
    }

    private class OrderEventCollector(
        private val model: OrderPreviewViewModel,
    ) : FlowCollector<StoreResult<OrderDetails>> {
        override suspend fun emit(value: StoreResult<OrderDetails>) {
            Timber.d("Order details event: $value")
            model.uiState.update {
                // Loading shows the spinner only while no details exist yet, so a refresh keeps
                // old content visible. An error keeps any loaded details, and NoNewData leaves the
                // state unchanged.
                when (value) {
                    is StoreResult.Data -> it.copy(
                        showLoading = false,
                        orderDetails = value.data,
                    )

                    is StoreResult.Error -> it.copy(
                        showLoading = false,
                        error = DetailsState.Empty,
                    )

                    is StoreResult.Loading -> it.copy(
                        showLoading = it.orderDetails == null,
                    )

                    is StoreResult.NoNewData -> {
                        Timber.w("Order is not found for id: ${model.arguments.value.orderId}")
                        it
                    }
                }
            }
        }
    }
}
