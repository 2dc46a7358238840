/*
 * Holds the wishlist screen state in uiState and forwards remove and refresh requests to the
 * wishlist data layer. On construction, init starts collecting the wish store with
 * LoadMode.Refresh. Each emission is mapped to repository data and handed to observeWishes for as
 * long as viewModelScope lives. removeWish and fetchWishlist both turn an Either into a sealed
 * result. Left carries its error value into a failure case, and Right becomes a fixed success
 * object with no payload. parsePrice hands this view model and the index to parseNumber.
 */
package com.alrovex.client.commerce.ui.wishlist

import app.analytics.MultiTask
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.fetch.fetchWithRefreshMode
import app.either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.loadmode.LoadMode
import app.repository.mapToRepositoryData
import app.usecase.FormatNumberUseCase
import app.wishlist.WishlistHolderThree
import app.wishlist.WishlistHolderTwo
import wishlist.WishFetchResult
import wishlist.WishUpdateResult
import wishlist.WishlistViewState
import wishlist.observeWishes
import wishlist.parseNumber
import wishlist.refreshWishlist

class WishlistViewModel(
    val wishlistRepository: WishlistHolderThree,
    val wishlistMapper: MultiTask,
    val analyticsTracker: WishlistHolderTwo,
    val preferences: FormatNumberUseCase,
) : BaseViewModel() {
    /**
     * Public and mutable, so any holder of the view model can both read and replace the state. It
     * starts from a default WishlistViewState().
     */
    val uiState = MutableStateFlow(WishlistViewState())

    init {
        // Passed with a Unit key, so the store is asked for its single wishlist entry in refresh
        // mode.
        val cacheRefreshMode = LoadMode.Refresh
        val dataSource = wishlistRepository.wishlistRepository
        // Collection runs in viewModelScope, so it stops when the view model is cleared. A failure
        // clears the loading flag and stores the error, leaving any wishes already shown.
        dataSource.wishStore.fetchWithRefreshMode(Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { state -> observeWishes(state) }
            .launchIn(viewModelScope)
    }

    /** Formats the number for the price texts of the list. */
    suspend fun parsePrice(index: Int): String = parseNumber(this, index)

    /**
     * Deletes through the repository directly rather than through uiState. Callers branch on
     * RemoveFailure, which wraps the Left value, or on the single RemoveSuccess object.
     */
    suspend fun removeWish(wishId: Long): WishUpdateResult.RemoveResult =
        when (val result = wishlistRepository.wishlistRepository.deleteWish(wishId)) {
            is Either.Left -> WishUpdateResult.RemoveResult.RemoveFailure(result.value)
            is Either.Right -> WishUpdateResult.RemoveResult.RemoveSuccess
        }

    /**
     * The work is delegated to refreshWishlist with this view model. The Right value is dropped,
     * so FetchSuccess tells callers only that the refresh succeeded.
     */
    suspend fun fetchWishlist(): WishFetchResult =
        when (val result = refreshWishlist(this)) {
            is Either.Left -> WishFetchResult.FetchFailure(result.value)
            is Either.Right -> WishFetchResult.FetchSuccess
        }
}
