package com.alrovex.client.commerce.ui.wishlist

import app.analytics.MultiTask
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.fetch.RefreshFetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import app.repository.RepositoryData
import repository.mapToRepositoryData
import settings.AppSettings
import app.wishlist.WishlistHolderThree
import app.wishlist.WishlistHolderTwo
import wishlist.WishlistViewState

/**
 * Starts collecting the wishes store as soon as the view model is built, merging each emitted
 * state into uiState.
 */
class WishlistViewModel(
    val wishlistRepository: WishlistHolderThree,
    val wishlistMapper: MultiTask,
    val analyticsTracker: WishlistHolderTwo,
    val preferences: AppSettings,
) : BaseViewModel() {
    val uiState = MutableStateFlow(WishlistViewState())

    init {
        val cacheRefreshMode = LoadMode.Refresh
        val dataSource = wishlistRepository.dataSource
        // Collection runs in viewModelScope, so it stops when the view model is cleared. A failure
        // only clears the loading flag and leaves any wishes already shown.
        RefreshFetcher.fetch(dataSource.wishesStore, Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { state ->
                when (state) {
                    is RepositoryData.Success<*> -> uiState.update { it.copy(wishes = state.data) }
                    is RepositoryData.Loading<*> -> uiState.update { it.copy(loading = true) }
                    is RepositoryData.Failure<*> -> uiState.update { it.copy(loading = false) }
                }
            }
            .launchIn(viewModelScope)
    }
}
