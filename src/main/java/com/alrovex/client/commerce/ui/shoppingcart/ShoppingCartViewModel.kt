package com.alrovex.client.commerce.ui.shoppingcart

import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsLogger
import app.analytics.MultiTask
import app.base.BaseViewModel
import cart.ClearShoppingCartUseCase
import cart.DeleteItemFromShoppingCartUseCase
import cart.GetShoppingCartUseCase
import cart.RefreshShoppingCartUseCase
import cart.UpdateShoppingCartItemQuantityUseCase
import app.cart2.ShoppingCart
import app.either2.handleError
import app.either2.onSuccess
import app.logging.Logger
import app.either.Either
import app.repository.ShoppingCartRepository
import app.repository.filterSuccess
import app.cart.ShoppingCartViewState
import store.cache.StoreCacheSource
import app.usecase.FormatNumberUseCase
import app.loadmode.LoadMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * State holder for the shopping cart screen. The cart stream and the store flag are collected in
 * viewModelScope from init and stop when the view model is cleared.
 */
class ShoppingCartViewModel(
    private val getShoppingCartUseCase: GetShoppingCartUseCase,
    private val cartRepository: UpdateShoppingCartItemQuantityUseCase,
    private val checkoutRepository: DeleteItemFromShoppingCartUseCase,
    private val productRepository: ClearShoppingCartUseCase,
    private val userRepository: FormatNumberUseCase,
    private val mediaRepository: StoreCacheSource,
    private val priceFormatter: RefreshShoppingCartUseCase,
    private val apiClient: MultiTask,
    private val tracker: AnalyticsLogger,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(ShoppingCartViewState())
    val uiState: StateFlow<ShoppingCartViewState> = mutableUiState.asStateFlow()

    init {
        // In Refresh mode, Loading clears error, Success replaces the cart and clears error, and
        // Error keeps the previous cart.
        getShoppingCartUseCase(
            param = GetShoppingCartUseCase.Params(
                refresh = LoadMode.Refresh,
            )
        )
            .onEach {
                when (it) {
                    is Either.Error -> {
                        // The exception is logged and also kept in state, so the screen can show
                        // it while the last good cart stays visible.
                        Logger.e(it.exception)

                        mutableUiState.update { state ->
                            state.copy(
                                isLoading = false,
                                error = it.exception
                            )
                        }
                    }

                    is Either.Loading -> {
                        mutableUiState.update { state ->
                            state.copy(
                                isLoading = true,
                                error = null
                            )
                        }
                    }

                    is Either.Success -> {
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

        // The store is read from cache only. filterSuccess drops Loading and Error, so
        // isStoreActive keeps its last value during loading and after failures.
        mediaRepository.observe(
            StoreCacheSource.FetchInput(
                cacheRefreshMode = LoadMode.Cache,
            )
        )
            .filterSuccess()
            .map {
                // takeIf yields null when the id equals 1L, so the flag is false for that id and
                // true for any other. For example, id 5 gives true and id 1 gives false.
                it.data.takeIf { data ->
                    data.id != 1L
                } != null
            }
            .distinctUntilChanged()
            .onEach { isStoreActive ->
                mutableUiState.update { state ->
                    state.copy(
                        isStoreActive = isStoreActive
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun loadItemAvailability(
        orderId: String,
        currentCart: ShoppingCart,
    ) {
        val cartRepo = (apiClient.target as ShoppingCartRepository).cartService

        val responseAvailability = cartRepo.checkAvailability(orderId)

        responseAvailability.onSuccess { availability ->
            val updatedCart = currentCart.copy(
                items = (currentCart.items ?: emptyList()).mapNotNull { item ->
                    availability.items?.find { availabilityItem ->
                        availabilityItem.sku == item.productId
                    }?.let { availabilityItem ->
                        item.copy(
                            isAvailable = availabilityItem.available,
                            isQuantityAvailable = availabilityItem.quantityAvailable
                        )
                    }
                }
            )

            mutableUiState.update { it.copy(cart = updatedCart) }
        }

        responseAvailability.handleError { error ->
            Logger.e(error)

            mutableUiState.update { it.copy(cart = currentCart) }
        }
    }
}
