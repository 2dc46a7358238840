/*
 * Holds the order preview screen state, seeded with the order id from the navigation arguments. It
 * starts an order observer in viewModelScope at construction, and dismissError clears a shown
 * error.
 */
package com.alrovex.client.menu.ui.order.preview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation3.ScreenArgsLazy
import app.orderpreview.OrderPreviewObserver
import app.orderpreview.OrderPreviewViewState
import orders.OrderRepositoryWrapper

class OrderPreviewViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: OrderRepositoryWrapper,
) : BaseViewModel() {
    val arguments: Lazy<OrderPreviewScreenArguments> =
        ScreenArgsLazy(OrderPreviewScreenArguments::class, savedStateHandle)
    /**
     * Reading arguments.value here resolves the lazy arguments during construction, not on first
     * use.
     */
    val uiState = MutableStateFlow(OrderPreviewViewState(orderId = arguments.value.orderId))

    init {
        viewModelScope.launch {
            // The order id was fixed at construction. The order stays unset until the store
            // delivers it.
            with(OrderPreviewObserver(this@OrderPreviewViewModel)) { observeViewModel() }
        }
    }

    fun dismissError() {
        // Only the error is cleared; the order id and the order stay as they are.
        uiState.update { it.copy(error = null) }
    }
}
