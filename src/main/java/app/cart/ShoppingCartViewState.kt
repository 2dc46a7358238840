package app.cart

import app.cart2.ShoppingCart
import app.model.store.Store

/**
 * UI state of the shopping cart screen. itemsStates holds the pending or failed update/removal of
 * each item id; checkoutState is set once a checkout has finished.
 */
data class ShoppingCartViewState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val cart: ShoppingCart? = null,
    val isStoreActive: Boolean = false,
    val shopSettings: Store? = null,
    val refreshingData: Boolean = false,
    val itemsStates: Map<Long, CartState> = emptyMap(),
    val checkoutState: CheckoutState? = null,
)
