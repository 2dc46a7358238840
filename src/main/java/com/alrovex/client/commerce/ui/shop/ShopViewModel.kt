package com.alrovex.client.commerce.ui.shop

import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.base.BaseViewModel
import cart.RefreshShoppingCartUseCase
import app.loadmode.LoadMode
import app.logging.Logger
import app.menu.domain.GetMenuUseCase
import app.menu.model.MenuLocation
import app.product.usecase.ProductCountUseCase
import app.product.usecase.ProductListUseCase
import app.product.usecase.ProductQueryUseCase
import app.product.usecase.SaleProductsUseCase
import app.either.Either
import app.repository.onEachSuccess
import app.sale.SalesFetcher
import app.shop.ShopViewState
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase
import app.usecase.RefreshUserPointsUseCase
import app.wishlist.WishlistHolderOne
import app.wishlist.WishlistHolderTwo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State holder for the shop screen. Every source is started in init and collected in
 * viewModelScope, so collection ends when the view model is cleared. Each stream writes only its
 * own fields of one shared ShopViewState.
 */
class ShopViewModel(
    private val galleryUseCase: SalesFetcher,
    private val shopRepository: ProductCountUseCase,
    private val homeRepository: ProductListUseCase,
    private val productRepository: FormatNumberUseCase,
    private val pointsRepository: WishlistHolderOne,
    private val sessionRepository: WishlistHolderTwo,
    private val getUserPointsUseCase: GetUserPointsUseCase,
    private val cartRepository: MultiTask,
    private val analyticsTracker: GetMenuUseCase,
    private val cartUseCase: SaleProductsUseCase,
    private val pointsFlow: ProductQueryUseCase,
    private val cartCountFlow: ProductQueryUseCase,
    private val refreshUserPointsUseCase: RefreshUserPointsUseCase,
    private val cartTracker: RefreshShoppingCartUseCase,
) : BaseViewModel() {

    /**
     * All writers go through update {} with copy(), so collectors running side by side each change
     * only their own fields and don't overwrite each other's.
     */
    private val mutableUiState = MutableStateFlow(ShopViewState())
    val uiState: StateFlow<ShopViewState> = mutableUiState.asStateFlow()

    init {
        // loadUserPoints is a suspend function, so it runs in its own coroutine and does not hold
        // up the stream subscriptions below.
        viewModelScope.launch {
            loadUserPoints()
        }

        // Loading clears popularError and shows the spinner. Success replaces popularProducts.
        shopRepository.getPopularProductStream(cacheRefreshMode = LoadMode.Refresh)
            .onEach { result ->
                when (result) {
                    is Either.Error -> {
                        // On Error the failure is logged and only the spinner is cleared. Products
                        // already shown stay in place.
                        Logger.e(result.exception)
                        mutableUiState.update { it.copy(popularLoading = false) }
                    }

                    is Either.Loading -> {
                        mutableUiState.update { it.copy(popularLoading = true, popularError = null) }
                    }

                    is Either.Success -> {
                        mutableUiState.update {
                            it.copy(popularLoading = false, popularProducts = result.data)
                        }
                    }
                }
            }.launchIn(viewModelScope)

        // Same pattern as the popular stream. Error only stops the spinner, so earlier
        // recommendations stay visible. Success also resets recommendedError.
        homeRepository.getRecommendedProductsStream(cacheRefreshMode = LoadMode.Refresh)
            .onEach { result ->
                mutableUiState.update {
                    when (result) {
                        is Either.Error -> {
                            it.copy(recommendedLoading = false)
                        }

                        is Either.Loading -> {
                            it.copy(recommendedLoading = true, recommendedError = null)
                        }

                        is Either.Success -> {
                            it.copy(
                                recommendedLoading = false,
                                recommendedProducts = result.data,
                                recommendedError = null
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // On Success the value passes through formatNumber before it is stored, so userPoints
        // holds display text rather than the raw number.
        getUserPointsUseCase(GetUserPointsUseCase.Input(cacheRefreshMode = LoadMode.Refresh))
            .onEach { result ->
                mutableUiState.update {
                    when (result) {
                        is Either.Error -> {
                            it.copy(userPointsLoading = false)
                        }

                        is Either.Loading -> {
                            it.copy(userPointsLoading = true, userPointsError = null)
                        }

                        is Either.Success -> {
                            it.copy(
                                userPoints = productRepository.formatNumber(result.data),
                                userPointsLoading = false,
                                userPointsError = null
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // Keeps shoppingCartItemsCount in step with every cart emission for the lifetime of the
        // view model.
        observeShoppingCartItemsCount()

        // The header menu is read in Cache mode. onEachSuccess acts only on successful results.
        // catch logs an upstream exception, which ends this stream there rather than letting it
        // escape launchIn.
        analyticsTracker.execute(
            GetMenuUseCase.Input(
                menuLocation = MenuLocation.HomeHeader,
                cacheRefreshMode = LoadMode.Cache
            )
        ).onEachSuccess { menu ->
            mutableUiState.update { state ->
                state.copy(header = menu.icon)
            }
        }
            .catch {
                Logger.e(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Sets salesLoading and clears salesError before cartUseCase.load(). This function never
     * resets the loading flag itself.
     */
    private suspend fun loadUserPoints() {
        mutableUiState.update {
            it.copy(
                salesLoading = true,
                salesError = null
            )
        }

        cartUseCase.load()
    }

    private suspend fun refreshUserPoints() {
        mutableUiState.update {
            it.copy(
                userPointsLoading = true,
                userPointsError = null
            )
        }
        refreshUserPointsUseCase()
    }

    private fun formatTwoDigits(value: Long): String {
        return "%02d".format(value)
    }

    /**
     * Each emission overwrites the count. toInt() narrows the emitted value, and a value outside
     * Int range wraps.
     */
    private fun observeShoppingCartItemsCount() {
        cartRepository.getCartFlow()
            .onEach {
                mutableUiState.update { state ->
                    state.copy(
                        shoppingCartItemsCount = it.toInt()
                    )
                }
            }.launchIn(viewModelScope)
    }
}
