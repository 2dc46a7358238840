package com.alrovex.client.commerce.ui.sale

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.dependencies.CountryRepository
import app.loadmode.LoadMode
import app.navigation3.ScreenArgsLazy
import app.product.usecase.SaleProductsUseCase
import app.repository.mapToRepositoryData
import app.request.SaleRequest
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase
import app.wishlist.WishlistHolderOne
import app.wishlist.WishlistHolderTwo
import data.model.Product
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import paging.cache.PagingFlowPair
import sale2.ObserveCartCountCoroutine
import sale2.ObserveSaleCoroutine
import sale2.ObserveUserPointsCoroutine
import sale2.SaleProductsPagingSource
import sale2.SaleViewState
import sale2.UserPointsFilterFlow
import sale2.UserPointsMapFlow

class SaleViewModel(
    savedStateHandle: SavedStateHandle,
    private val saleUseCase: SaleProductsUseCase,
    private val saleRepository: FormatNumberUseCase,
    private val catalogUseCase: WishlistHolderOne,
    private val checkoutUseCase: WishlistHolderTwo,
    private val getUserPointsUseCase: GetUserPointsUseCase,
    private val loyaltyPointsSource: MultiTask,
    private val dependencies: CountryRepository
) : BaseViewModel() {

    /**
     * Declared above init, as is argumentsState, because Kotlin initializes in source order and
     * init reads both.
     */
    private val mutableUiState = MutableStateFlow(SaleViewState())
    val uiState = mutableUiState.asStateFlow()

    private val argumentsState = ScreenArgsLazy(SaleScreenArguments::class, savedStateHandle)

    val pagingData: PagingFlowPair<List<Product>>

    init {
        // Page size 50; by Paging's defaults, prefetch distance is also 50 and the first load asks
        // for 150 items.
        val pagingConfig = PagingConfig(50)
        val pagingSource = SaleLoader()

        // cachedIn keeps loaded pages in viewModelScope, so a new collector reuses them instead of
        // reloading.
        val pagingPager = Pager(
            pagingConfig,
            pagingSourceFactory = pagingSource
        ).flow.cachedIn(viewModelScope)

        // This builds its own source, separate from the instances the Pager creates through the
        // factory.
        val pagingDelivery = pagingSource().getPagingFlow()

        pagingData = PagingFlowPair(pagingPager, pagingDelivery)

        // The sale, user points and cart count streams each run in viewModelScope and are
        // cancelled when the ViewModel is cleared.
        with(argumentsState.value) {
            saleUseCase(SaleRequest.create(saleId, true)).mapToRepositoryData()
        }.onEach(ObserveSaleCoroutine(this))
            .launchIn(viewModelScope)

        // Marks the user points as loading before they are requested
        mutableUiState.update {
            it.copy(isLoadingUserPoints = true)
        }
        ko.b_2.j(
            UserPointsMapFlow(
                UserPointsFilterFlow(
                    getUserPointsUseCase(GetUserPointsUseCase.Input(LoadMode.Refresh))
                )
            )
        )
            .onEach(ObserveUserPointsCoroutine(this))
            .launchIn(viewModelScope)

        loyaltyPointsSource.getCartFlow().onEach(ObserveCartCountCoroutine(this))
            .launchIn(viewModelScope)
    }

    /**
     * The Pager calls this whenever it needs a source, including after invalidation, so each call
     * must return a new instance.
     */
    private inner class SaleLoader : () -> SaleProductsPagingSource {
        override fun invoke(): SaleProductsPagingSource {
            return SaleProductsPagingSource(
                saleRepository = dependencies.getUseCase,
                fetchRepository = dependencies.fetchUseCase,
                saleId = argumentsState.value.saleId
            )
        }
    }
}
