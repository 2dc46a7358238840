/*
 * Builds the shop screen state by merging several independent sources into one ShopViewState flow.
 * The init block starts collectors for popular products, recommended products, user points, the
 * cart item count and the header menu, and it also launches the sales load. Each collector turns
 * StoreResult Loading, Data, Error and NoNewData into the loading, data and error fields of its
 * own section, so one section can fail while the others still show. The public actions launch
 * coroutines in viewModelScope that hand the view model to top-level helpers. That is why the
 * state flow and several dependencies are internal.
 */
package com.alrovex.client.commerce.ui.shop

import androidx.lifecycle.viewModelScope
import app.analytics.MultiTask
import app.base.BaseViewModel
import cart.RefreshShoppingCartUseCase
import app.loadmode.LoadMode
import app.menu.domain.GetMenuUseCase
import app.menu.model.MenuLocation
import app.product.usecase.ProductCountUseCase
import app.product.usecase.ProductListUseCase
import app.product.usecase.ProductQueryUseCase
import app.product.usecase.SaleProductsUseCase
import app.repository.StoreResult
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
import kotlinx.coroutines.runBlocking
import app.shop.ParseNumberCoroutine
import app.shop.ShopRetryClickCoroutine
import app.shop.addProductToWishlist
import app.shop.observeSales
import app.error.domainError
import app.shop.refreshData
import app.shop.removeProductFromWishlist
import timber.log.Timber

class ShopViewModel(
    internal val galleryUseCase: SalesFetcher,
    private val shopRepository: ProductCountUseCase,
    private val homeRepository: ProductListUseCase,
    internal val productRepository: FormatNumberUseCase,
    internal val addToWishlistUseCase: WishlistHolderOne,
    internal val sessionRepository: WishlistHolderTwo,
    private val getUserPointsUseCase: GetUserPointsUseCase,
    private val cartRepository: MultiTask,
    private val analyticsTracker: GetMenuUseCase,
    private val cartUseCase: SaleProductsUseCase,
    internal val pointsFlow: ProductQueryUseCase,
    internal val cartCountFlow: ProductQueryUseCase,
    private val refreshUserPointsUseCase: RefreshUserPointsUseCase,
    internal val cartTracker: RefreshShoppingCartUseCase,
) : BaseViewModel() {

    /**
     * The only writable state. Every change goes through update with copy, so collectors that run
     * at the same time each apply a whole read-modify-write and do not overwrite each other's
     * fields.
     */
    internal val mutableUiState = MutableStateFlow(ShopViewState())
    val uiState: StateFlow<ShopViewState> = mutableUiState.asStateFlow()

    /**
     * The first two launches run on their own coroutines, so the flows set up below are subscribed
     * without waiting for them.
     */
    init {
        viewModelScope.launch {
            // In spite of its name, this call marks the sales section as loading and starts
            // cartUseCase.load.
            loadUserPoints()
        }
        viewModelScope.launch { observeSales() }

        // Loading clears popularProductsError and shows the spinner. Success replaces popularProducts.
        shopRepository.getPopularProductStream(cacheRefreshMode = LoadMode.Refresh)
            .onEach { result ->
                when (result) {
                    is StoreResult.Error -> {
                        // On Error the failure is logged, the spinner cleared and the error kept for
                        // the retry. Products already shown stay in place.
                        Timber.e(result.error)
                        mutableUiState.update { it.copy(popularProductsLoading = false, popularProductsError = result.domainError()) }
                    }

                    is StoreResult.Loading -> {
                        mutableUiState.update { it.copy(popularProductsLoading = true, popularProductsError = null) }
                    }

                    is StoreResult.Data -> {
                        mutableUiState.update {
                            // Success does not clear popularProductsError. An earlier error stays
                            // in the state until the next Loading result clears it.
                            it.copy(popularProductsLoading = false, popularProducts = result.data)
                        }
                    }

                    is StoreResult.NoNewData -> {
                        // NoNewData only stops the spinner, so the products and the error already
                        // in the state stay as they were.
                        mutableUiState.update { it.copy(popularProductsLoading = false) }
                    }
                }
            }.launchIn(viewModelScope)

        // Same pattern as the popular stream. Error keeps earlier recommendations visible. Success
        // also resets recommendedProductsError.
        homeRepository.getRecommendedProductsStream(cacheRefreshMode = LoadMode.Refresh)
            .onEach { result ->
                mutableUiState.update {
                    // The whole when runs inside one update, so each result becomes a single state
                    // transition.
                    when (result) {
                        is StoreResult.Error -> {
                            it.copy(recommendedProductsLoading = false, recommendedProductsError = result.domainError())
                        }

                        is StoreResult.Loading -> {
                            it.copy(recommendedProductsLoading = true, recommendedProductsError = null)
                        }

                        is StoreResult.Data -> {
                            it.copy(
                                recommendedProductsLoading = false,
                                recommendedProducts = result.data,
                                recommendedProductsError = null
                            )
                        }

                        is StoreResult.NoNewData -> {
                            it.copy(recommendedProductsLoading = false)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // The points stream follows the same mapping. An error keeps the last userPoints and,
        // unlike the popular stream, it is not logged.
        getUserPointsUseCase(GetUserPointsUseCase.Input(cacheRefreshMode = LoadMode.Refresh))
            .onEach { result ->
                mutableUiState.update {
                    when (result) {
                        is StoreResult.Error -> {
                            it.copy(userPointsLoading = false, userPointsError = result.domainError())
                        }

                        is StoreResult.Loading -> {
                            it.copy(userPointsLoading = true, userPointsError = null)
                        }

                        is StoreResult.Data -> {
                            it.copy(
                                userPoints = result.data,
                                userPointsLoading = false,
                                userPointsError = null
                            )
                        }

                        is StoreResult.NoNewData -> {
                            it.copy(userPointsLoading = false)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)

        // The cart count is collected in viewModelScope from here on.
        observeShoppingCartItemsCount()

        // The header menu is read from cache only. onEachSuccess lets only successful menus reach
        // the state, and catch logs an exception thrown upstream, so that exception ends this flow
        // without crashing the scope.
        analyticsTracker.execute(
            GetMenuUseCase.Input(
                menuLocation = MenuLocation.HomeHeader,
                cacheRefreshMode = LoadMode.Cache
            )
        ).onEachSuccess { menu ->
            mutableUiState.update { state ->
                state.copy(headerMenu = menu)
            }
        }
            .catch {
                // After this point the menu is no longer observed, and headerMenu keeps its last
                // value.
                Timber.e(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * This method sets salesLoading and clears salesError before it starts the load. It never sets
     * salesLoading back to false, so clearing the flag is left to other code.
     */
    internal suspend fun loadUserPoints() {
        mutableUiState.update {
            it.copy(
                salesLoading = true,
                salesError = null
            )
        }

        cartUseCase.load()
    }

    /**
     * Only the flags are set here. The result of refreshUserPointsUseCase is not read, so this
     * method never resets userPointsLoading.
     */
    internal suspend fun refreshUserPoints() {
        mutableUiState.update {
            it.copy(
                userPointsLoading = true,
                userPointsError = null
            )
        }
        refreshUserPointsUseCase()
    }

    internal fun formatTwoDigits(value: Long): String {
        // The value is zero-padded to a width of two: 5 gives "05", 12 stays "12", 123 gives "123"
        // and -5 gives "-5".
        return "%02d".format(value)
    }

    fun addProductToWishlist(productId: Long) {
        // The two-argument call resolves to the imported helper and not to this method, because
        // the argument lists differ, so the method does not recurse.
        viewModelScope.launch { addProductToWishlist(productId, this@ShopViewModel) }
    }

    fun removeProductFromWishlist(productId: Long) {
        // The imported helper takes the view model first and the product id second, the reverse of
        // the add helper.
        viewModelScope.launch { removeProductFromWishlist(this@ShopViewModel, productId) }
    }

    /** Retries only the parts of the screen whose load failed. */
    fun onRetryClick() {
        // The first argument is the launched coroutine's scope, so any work the retry starts is
        // tied to viewModelScope.
        viewModelScope.launch { ShopRetryClickCoroutine(this, this@ShopViewModel).run() }
    }

    /** Clears the load errors, so the screen stops showing them. */
    fun dismissFetchingError() {
        mutableUiState.update {
            // Only the error fields are cleared. The loading flags and the loaded data stay as
            // they are.
            it.copy(salesError = null, popularProductsError = null, recommendedProductsError = null, userPointsError = null)
        }
    }

    /** Forgets the failed wishlist update of the product, which hides its error. */
    fun dismissWishItemError(productId: Long) {
        // Removing a key from the map that is not in it changes nothing, so dismissing twice does
        // no harm.
        mutableUiState.update { it.copy(updateProductWishStates = it.updateProductWishStates - productId) }
    }

    /**
     * runBlocking holds the calling thread until the helper returns, so the result can be returned
     * as a plain String.
     */
    fun parseNumber(number: Int): String = runBlocking { ParseNumberCoroutine(this@ShopViewModel, number).run() }

    /** Reloads every source; a pull-to-refresh (showRefreshing) shows the indicator until it ends. */
    fun refreshData(showRefreshing: Boolean) {
        // The flag is set synchronously, before the launch, so the indicator shows at once. A
        // silent refresh leaves refreshingData as it was.
        if (showRefreshing) mutableUiState.update { it.copy(refreshingData = true) }
        // As with the wishlist calls, this resolves to the imported two-argument refreshData
        // helper.
        viewModelScope.launch { refreshData(this@ShopViewModel, showRefreshing) }
    }

    internal fun observeShoppingCartItemsCount() {
        cartRepository.getCartFlow()
            .onEach {
                mutableUiState.update { state ->
                    state.copy(
                        shoppingCartItemsCount = (it as Number).toInt()
                    )
                }
            }.launchIn(viewModelScope)
    }
}
