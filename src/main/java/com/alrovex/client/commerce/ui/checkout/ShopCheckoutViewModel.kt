package com.alrovex.client.commerce.ui.checkout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.checkout.ShopCheckoutParams
import app.locale.LocaleDelegate
import app.paging.TaskDispatcher
import cart.AddClientIdUseCase
import cart.UpdateShoppingCartId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.net.URL

class ShopCheckoutViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val preferences: TaskDispatcher,
    private val cartService: AddClientIdUseCase,
    private val checkoutService: UpdateShoppingCartId,
    localeDelegate: LocaleDelegate
) : BaseViewModel(), LocaleDelegate by localeDelegate {

    private val checkoutParams: ShopCheckoutParams by lazy {
        // First read happens in init, so missing params make construction throw
        // IllegalArgumentException.
        requireNotNull(savedStateHandle.get<ShopCheckoutParams>("SHOP_CHECKOUT_PARAMS"))
    }

    private val _urlState = MutableStateFlow<URL?>(null)
    val urlState = _urlState.asStateFlow()

    init {
        viewModelScope.launch {
            // urlState stays null until this call returns, which keeps the screen empty meanwhile.
            _urlState.value = cartService.addClientId(checkoutParams.checkoutUrl)
        }
    }

    fun shoppingCartIdChanged(newId: String) {
        viewModelScope.launch {
            // Each change starts its own coroutine; earlier ones are not cancelled.
            checkoutService(newId)
        }
    }
}
