package com.alrovex.client.menu.ui.order.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation3.ScreenArgsLazy
import app.orderpreview.OrderPreviewViewState
import orders.OrderRepositoryWrapper

class OrderPreviewViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: OrderRepositoryWrapper,
) : BaseViewModel() {
    val arguments: Lazy<OrderPreviewScreenArguments> =
        ScreenArgsLazy(OrderPreviewScreenArguments::class, savedStateHandle)
    /**
     * Reading arguments.value here forces the lazy arguments while the view model is being
     * constructed.
     */
    private val uiState = MutableStateFlow(OrderPreviewViewState(orderId = arguments.value.orderId))

    init {
        viewModelScope.launch {
            // The order id was fixed at construction. The order stays unset until this fetch
            // returns.
            val order = repository.getOrder(uiState.value.orderId)
            uiState.update { it.copy(order = order) }
        }
    }
}
