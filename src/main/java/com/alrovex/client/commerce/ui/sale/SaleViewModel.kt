/*
 * Drives the sale screen. It combines paged sale products, the sale's own data, the user's points
 * and a cart count into one SaleViewState. Init builds a cached Pager of product lists and starts
 * a cached store request for the sale id. It then marks points as loading before requesting them,
 * and subscribes to cart counts, with every collection running in viewModelScope. Each emitted
 * value goes to a handler from sale2: observeSaleEvent, updateUserPoints or updateCartCount.
 * dismissWishItemError drops one product's wishlist update state.
 */
package com.alrovex.client.commerce.ui.sale

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.dependencies.SaleProductsDependencies
import app.loadmode.LoadMode
import app.navigation3.ScreenArgsLazy
import app.product.usecase.SaleProductsUseCase
import app.repository.mapToRepositoryData
import com.dropbox.android.external.store4.StoreRequest as SaleRequest
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase
import app.wishlist.WishlistHolderOne
import app.wishlist.WishlistHolderTwo
import data.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import paging.cache.PagingFlowPair
import sale2.observeSaleEvent
import sale2.updateCartCount
import sale2.updateUserPoints
import sale2.SaleProductsPagingSource
import sale2.SaleViewState
import sale2.UserPointsFilterFlow
import sale2.UserPointsMapFlow

class SaleViewModel(
    savedStateHandle: SavedStateHandle,
    private val saleUseCase: SaleProductsUseCase,
    internal val saleRepository: FormatNumberUseCase,
    internal val addToWishlistUseCase: WishlistHolderOne,
    internal val removeFromWishlistUseCase: WishlistHolderTwo,
    private val getUserPointsUseCase: GetUserPointsUseCase,
    private val loyaltyPointsSource: MultiTask,
    private val dependencies: SaleProductsDependencies
) : BaseViewModel() {

    /**
     * Writable screen state shared by the handlers; uiState exposes it read-only.
     */
    internal val _uiState = MutableStateFlow(SaleViewState())
    val uiState = _uiState.asStateFlow()

    internal val argumentsState = ScreenArgsLazy(SaleScreenArguments::class, savedStateHandle)

    val pagingData: PagingFlowPair<List<Product>>

    init {
        // The Pager asks for 50 items per load, while the source built by SaleLoader receives its
        // own pageSize.
        val pagingConfig = PagingConfig(50)
        val pagingSource = SaleLoader()

        val pagingPager = Pager(
            pagingConfig,
            pagingSourceFactory = pagingSource
        ).flow.cachedIn(viewModelScope)

        // Calling the factory here builds a separate source only to read its pagingFlow. The Pager
        // creates its own sources through the same factory.
        val pagingDelivery = pagingSource().pagingFlow

        pagingData = PagingFlowPair(pagingPager, pagingDelivery)

        // Running inside with(...) lets saleId be read straight off the parsed arguments.
        with(argumentsState.value) {
            // StoreRequest.cached with refresh set to true emits any cached sale and also asks the
            // store to fetch fresh data. The responses are then mapped before observeSaleEvent
            // receives them.
            saleUseCase(SaleRequest.cached(saleId, true)).mapToRepositoryData()
        }.onEach { observeSaleEvent(it) }
            .launchIn(viewModelScope)

        // Marks the user points as loading before they are requested
        _uiState.update {
            it.copy(isLoadingUserPoints = true)
        }
        // Points are requested with a refresh, then filtered and mapped by the wrapper flows.
        // distinctUntilChanged means updateUserPoints only runs when the value differs from the
        // last one.
        UserPointsMapFlow(
            UserPointsFilterFlow(
                getUserPointsUseCase(GetUserPointsUseCase.Input(LoadMode.Refresh))
            )
        ).distinctUntilChanged()
            .onEach { updateUserPoints(it) }
            .launchIn(viewModelScope)

        // Each cart emission is cast to Int. A value of any other type throws a ClassCastException
        // inside this collection.
        loyaltyPointsSource.getCartFlow().onEach { updateCartCount(it as Int) }
            .launchIn(viewModelScope)
    }

    /** Forgets the failed wishlist update of the product, which hides its error. */
    fun dismissWishItemError(productId: Long) {
        // Subtracting a productId that has no entry leaves the state unchanged, so a repeated
        // dismiss has no further effect.
        _uiState.update { it.copy(updateProductWishStates = it.updateProductWishStates - productId) }
    }

    /**
     * Factory the Pager calls for each new paging source. It reads saleId from the arguments on
     * every call and hands the source a page size of 2.
     */
    private inner class SaleLoader : () -> SaleProductsPagingSource {
        override fun invoke(): SaleProductsPagingSource {
            return SaleProductsPagingSource(
                fetchProductsForSaleUseCase = dependencies.fetchUseCase,
                getSaleProductsUseCase = dependencies.getUseCase,
                saleId = argumentsState.value.saleId,
                pageSize = 2,
            )
        }
    }
}
