/*
 * Holds checkout state for the activity. The checkout parameters are read lazily from the saved
 * state, and a URL flow starts null and is exposed read-only as urlState. Work runs in
 * viewModelScope: initUrl at construction and shoppingCartIdChanged for each new id, both given
 * this view model.
 */
package com.alrovex.client.commerce.ui.checkout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.checkout.ShopCheckoutParams
import app.checkout.initUrl
import app.checkout.shoppingCartIdChanged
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
    internal val preferences: TaskDispatcher,
    internal val cartService: AddClientIdUseCase,
    internal val checkoutService: UpdateShoppingCartId,
    localeDelegate: LocaleDelegate
) : BaseViewModel(), LocaleDelegate by localeDelegate {

    internal val checkoutParams: Lazy<ShopCheckoutParams> = lazy {
        // On first access, this throws IllegalArgumentException if the saved state has no params
        // under this key.
        requireNotNull(savedStateHandle.get<ShopCheckoutParams>("SHOP_CHECKOUT_PARAMS"))
    }

    internal val urlFlow = MutableStateFlow<URL?>(null)
    val urlState = urlFlow.asStateFlow()

    init {
        viewModelScope.launch {
            initUrl(this@ShopCheckoutViewModel)
        }
    }

    fun shoppingCartIdChanged(newId: String) {
        viewModelScope.launch {
            shoppingCartIdChanged(this@ShopCheckoutViewModel, newId)
        }
    }
}
