/*
 * Holds the state of a product's reviews screen: a paged flow of review items plus a read-only
 * view state. Init reads productId from the screen arguments and builds a Pager of reviews, with
 * its flow cached in viewModelScope. It then observes the product with a refresh load mode and
 * passes each emitted value to handleProductDetailsEvent. Both collections stop when
 * viewModelScope is cancelled. Init reads argumentsState first, so the saved state must already
 * carry productId.
 */
package com.alrovex.client.commerce.ui.productreviews

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.base.BaseViewModel
import app.dependencies.CountryRepository
import app.loadmode.LoadMode
import app.navigation3.ScreenArgsLazy
import app.product.usecase.ObserveProductUseCase
import app.productreviews.handleProductDetailsEvent
import app.productreviews.ProductReviewsViewState
import app.productreviews2.ProductReviewsPagingSource
import data.model.ProductReviewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import paging.cache.PagingFlowPair

class ProductReviewsViewModel(
    savedStateHandle: SavedStateHandle,
    private val productReviewsUseCase: ObserveProductUseCase,
    private val dependencies: CountryRepository
) : BaseViewModel() {

    internal val argumentsState =
        ScreenArgsLazy(ProductReviewsScreenArguments::class, savedStateHandle)

    /**
     * Writable state for the screen; uiState below exposes it read-only.
     */
    internal val mutableUiState = MutableStateFlow(ProductReviewsViewState())
    val uiState = mutableUiState.asStateFlow()

    val pagingData: PagingFlowPair<ProductReviewItem>

    init {
        val productId = argumentsState.value.productId
        // Each page load asks for 50 items.
        val pagingConfig = PagingConfig(50)
        val pagingSource = ReviewsLoader()

        val pager = Pager(
            pagingConfig,
            pagingSourceFactory = pagingSource
        ).flow.cachedIn(viewModelScope)

        // Calling the factory here builds one more source instance just to read its pagingFlow.
        // The Pager calls the factory itself whenever it needs a source.
        val pagingDelivery = pagingSource().pagingFlow

        pagingData = PagingFlowPair(pager, pagingDelivery)

        productReviewsUseCase.observe(
            ObserveProductUseCase.Input(
                productId = productId,
                cacheRefreshMode = LoadMode.Refresh
            )
        ).onEach { handleProductDetailsEvent(it) }.launchIn(viewModelScope)
    }

    /**
     * Factory the Pager calls for each new paging source. It reads productId from the arguments on
     * every call and wires in the get and fetch use cases from dependencies.
     */
    private inner class ReviewsLoader : () -> ProductReviewsPagingSource {
        override fun invoke(): ProductReviewsPagingSource {
            return ProductReviewsPagingSource(
                getProductReviewsUseCase = dependencies.getUseCase,
                fetchProductReviewsUseCase = dependencies.fetchUseCase,
                productId = argumentsState.value.productId
            )
        }
    }
}
