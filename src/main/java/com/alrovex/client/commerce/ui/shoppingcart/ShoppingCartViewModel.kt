/*
 * Keeps the shopping cart screen state in one ShoppingCartViewState flow. The init block collects
 * the cart stream and the cached store settings. The user actions edit per-item entries in the
 * itemsStates map, change checkoutState, or launch helper continuations that are given the view
 * model. For checkout, a successful result sets Loading, fetches the checkout details into either
 * Success or a Failure that keeps the order id and cart for a retry, and then clears the cart.
 */
package com.alrovex.client.commerce.ui.shoppingcart

import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsLogger
import app.base.BaseViewModel
import cart.ClearShoppingCartUseCase
import cart.DeleteItemFromShoppingCartUseCase
import cart.GetShoppingCartUseCase
import cart.RefreshShoppingCartUseCase
import cart.UpdateShoppingCartItemQuantityUseCase
import app.cart2.ShoppingCart
import app.either2.handleError
import app.either2.onSuccess
import app.datasource.ProfileDataSource
import app.repository.ShoppingCartRepository
import app.repository.StoreResult
import app.cart.CartState
import app.cart.CheckoutState
import app.cart.ParseNumberContinuation
import app.cart.RefreshShoppingCartContinuation
import app.cart.RetryClickContinuation
import app.cart.deleteItemContinuation
import app.cart2.EditItemInShoppingCart
import app.checkout.ShopCheckoutResult
import app.either2.onFailure
import app.model.store.Store
import timber.log.Timber
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.cart.ShoppingCartViewState
import store.cache.StoreCacheSource
import app.usecase.FormatNumberUseCase
import app.loadmode.LoadMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class ShoppingCartViewModel(
    private val getShoppingCartUseCase: GetShoppingCartUseCase,
    private val cartRepository: UpdateShoppingCartItemQuantityUseCase,
    internal val deleteItemFromShoppingCart: DeleteItemFromShoppingCartUseCase,
    private val productRepository: ClearShoppingCartUseCase,
    internal val userRepository: FormatNumberUseCase,
    private val mediaRepository: StoreCacheSource,
    internal val priceFormatter: RefreshShoppingCartUseCase,
    private val apiClient: ProfileDataSource,
    private val tracker: AnalyticsLogger,
) : BaseViewModel() {

    /**
     * The only writable state. Every change is a copy inside update, so the item, cart and
     * checkout changes made from different coroutines do not drop each other's fields.
     */
    internal val mutableUiState = MutableStateFlow(ShoppingCartViewState())
    val uiState: StateFlow<ShoppingCartViewState> = mutableUiState.asStateFlow()

    init {
        getShoppingCartUseCase(
            params = GetShoppingCartUseCase.Params(
                refresh = LoadMode.Refresh,
            )
        )
            .onEach {
                when (it) {
                    is StoreResult.Error -> {
                        // An error is logged and stored, but the last loaded cart is kept, so the
                        // items stay visible.
                        Timber.e(it.error)

                        mutableUiState.update { state ->
                            state.copy(
                                isLoading = false,
                                error = it.error
                            )
                        }
                    }

                    is StoreResult.Loading -> {
                        mutableUiState.update { state ->
                            state.copy(
                                isLoading = true,
                                error = null
                            )
                        }
                    }

                    is StoreResult.NoNewData -> mutableUiState.update { state ->
                        state.copy(isLoading = false)
                    }

                    is StoreResult.Data -> {
                        // Data replaces the cart and clears any earlier error.
                        mutableUiState.update { state ->
                            state.copy(
                                isLoading = false,
                                error = null,
                                cart = it.data
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // The store is read from cache only. filterIsInstance drops Loading and Error, so
        // isStoreActive keeps its last value during loading and after failures.
        mediaRepository.observe(
            StoreCacheSource.Input(
                cacheRefreshMode = LoadMode.Cache,
            )
        )
            .filterIsInstance<StoreResult.Data<Store>>()
            .map {
                // Each store is paired with an active flag that is true unless its id is 1. An id
                // of 7 gives true and an id of 1 gives false. distinctUntilChanged then skips
                // pairs equal to the last one.
                it.data to (it.data.takeIf { data ->
                    data.id != 1L
                } != null)
            }
            .distinctUntilChanged()
            .onEach { (store, isStoreActive) ->
                mutableUiState.update { state ->
                    state.copy(
                        isStoreActive = isStoreActive,
                        shopSettings = store,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun onRetryClick() {
        // The state is read before the launch, so the branch below and RetryClickContinuation use
        // the state as it was at the click.
        val state = uiState.value
        // A failed checkout fetch is retried; any other error reloads the cart.
        viewModelScope.launch {
            if (state.checkoutState is CheckoutState.Failure) {
                RetryClickContinuation(state, this@ShoppingCartViewModel)()
            } else {
                // Any other error reloads the cart with forceRefresh set to false.
                RefreshShoppingCartContinuation(this@ShoppingCartViewModel, false)()
            }
        }
    }

    fun refreshShoppingCart(forceRefresh: Boolean) {
        viewModelScope.launch { RefreshShoppingCartContinuation(this@ShoppingCartViewModel, forceRefresh)() }
    }

    /**
     * runBlocking holds the calling thread until the continuation returns, so a String can be
     * returned directly.
     */
    fun parseNumber(number: Int): String = runBlocking { ParseNumberContinuation(this@ShoppingCartViewModel, number)() }

    fun deleteItem(itemId: Long) {
        // The helper is called as an extension on the view model inside viewModelScope.
        viewModelScope.launch { deleteItemContinuation(itemId) }
    }

    /**
     * The item is marked pending while the new quantity is sent; a failure keeps the quantity so
     * the retry can send it again.
     */
    fun updateItemQuantity(itemId: Long, quantity: Int) {
        // Pending is written synchronously, before the request starts, so the item shows as
        // pending at once. A later call for the same item overwrites its entry.
        mutableUiState.update { it.copy(itemsStates = it.itemsStates + (itemId to CartState.Result.Pending)) }
        viewModelScope.launch {
            val result = cartRepository(EditItemInShoppingCart(quantity, itemId))
            // On success the entry is removed, and the item goes back to its plain state.
            result.onSuccess { mutableUiState.update { it.copy(itemsStates = it.itemsStates - itemId) } }
            result.onFailure { error ->
                mutableUiState.update {
                    // On failure the requested quantity is stored with the error. A failed change
                    // to 3 keeps Unknown(error, 3) for the retry.
                    it.copy(itemsStates = it.itemsStates + (itemId to CartState.Loaded.Error.Unknown(error, quantity)))
                }
            }
        }
    }

    fun dismissItemError(itemId: Long) {
        // Removing the entry also drops the quantity kept for the retry.
        mutableUiState.update { it.copy(itemsStates = it.itemsStates - itemId) }
    }

    /**
     * A successful checkout loads the order details for its token; a cancelled one changes nothing.
     */
    fun handleCheckoutResult(result: ShopCheckoutResult) {
        if (result is ShopCheckoutResult.Success) {
            mutableUiState.update { it.copy(checkoutState = CheckoutState.Loading) }
            viewModelScope.launch {
                // The cart is read when the coroutine runs and is passed along, so a Failure can
                // keep it.
                loadItemAvailability(result.shoppingCartToken, uiState.value.cart)
                // The order holds the cart's items now: the app goes on with a new, empty cart.
                productRepository.clearCart()
            }
        }
    }

    /**
     * On success the checkout details are stored. On error the error is logged, and a Failure
     * holding orderId and currentCart is stored, and onRetryClick later reads that Failure.
     */
    internal suspend fun loadItemAvailability(
        orderId: String,
        currentCart: ShoppingCart?,
    ) {
        // Both handlers below are attached to this one result. onSuccess writes Success, and the
        // onError block writes Failure.
        val responseAvailability = apiClient.getCheckoutDetails(orderId)

        responseAvailability.onSuccess { details ->
            mutableUiState.update { it.copy(checkoutState = CheckoutState.Success(details)) }
        }

        responseAvailability.handleError {
            onError { error ->
                Timber.e(error)

                mutableUiState.update { it.copy(checkoutState = CheckoutState.Failure(orderId, currentCart, error)) }
            }
        }
    }
}
