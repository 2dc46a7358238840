/*
 * Drives a product search screen: typed text goes into one state flow, and queries of at least two
 * characters are deduplicated, debounced and turned into a paged result stream. The same state
 * holds a search-started flag, which the query chain clears and the paging chain sets.
 * Construction also starts collecting sales, categories and cart counts, passing each emission to
 * a collector given this view model.
 */
package com.alrovex.client.commerce.ui.search

import app.analytics.MultiTask
import app.base.BaseViewModel
import app.category.GetCategoryIdsUseCase
import app.data.fetch.fetchWithRefreshMode
import androidx.paging.PagingConfig
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.productsearch.ui.CartCountCollector
import app.productsearch.ui.ObserveCategories
import app.productsearch.ui.ObserveSalesCollector
import app.productsearch.ui.ProductSearchViewState
import app.product.usecase.SaleProductsUseCase
import app.repository.mapToRepositoryData
import app.sale.SalesFetcher
import app.loadmode.LoadMode
import app.search.SearchProductsHolder
import app.search.SearchProductsSource
import app.usecase.FormatNumberUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import timber.log.Timber

/**
 * The opt-in covers flatMapLatest, which needs ExperimentalCoroutinesApi, and debounce, which
 * needs FlowPreview.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class ProductSearchViewModel(
    internal val getCategoriesUseCase: GetCategoryIdsUseCase,
    private val searchProductsUseCase: SearchProductsHolder,
    private val salesUseCase: SalesFetcher,
    internal val parseNumberUseCase: FormatNumberUseCase,
    private val observeCartCountUseCase: MultiTask,
    internal val getSessionCodeUseCase: SaleProductsUseCase,
    private val removeSessionUseCase: MultiTask,
) : BaseViewModel() {
    /**
     * The search chains read the query from this state and write the search-started flag back into
     * it.
     */
    internal val uiState: MutableStateFlow<ProductSearchViewState> = MutableStateFlow(
        ProductSearchViewState(),
    )

    internal val uiStateFlow: StateFlow<ProductSearchViewState> = uiState.asStateFlow()

    // Queries shorter than two characters reset the search state and are not searched
    private val searchQuery = uiState
        .map { it.query }
        .onEach {
            // The flag check makes the reset run only once, because the state that the update
            // emits already has the flag false.
            if (uiState.value.isSearchStarted && it.length < 2) {
                uiState.update { uiState -> uiState.copy(isSearchStarted = false) }
            }
        }
        .filter { it.length >= 2 }
        .distinctUntilChanged()
        .debounce(300)
        .shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(0, Long.MAX_VALUE),
            1,
        )

    /**
     * searchQuery stops its upstream as soon as nothing collects it, but keeps the last query
     * because its replay never expires. It has no initial value, so only a typed query reaches
     * this chain.
     */
    internal val searchProductsPagingFlow = searchQuery
        .onEach {
            // The guard skips the write when the flag is already true, so only the first query of
            // a search changes the state.
            if (!uiState.value.isSearchStarted) {
                uiState.update { it.copy(isSearchStarted = true) }
            }
        }
        .flatMapLatest { product ->
            Timber.d("Query changed: $product")
            // flatMapLatest cancels the previous query's pager when a new query arrives. The
            // factory builds a fresh source for the same query whenever paging invalidates,
            // loading 20 items at first and 20 per page.
            Pager(
                config = PagingConfig(pageSize = 20, initialLoadSize = 20),
                pagingSourceFactory = {
                    SearchProductsSource(
                        query = product,
                        searchProductsUseCase = searchProductsUseCase.useCase,
                    )
                },
            ).flow
        }
        .cachedIn(viewModelScope)

    /**
     * Stores the typed query; searchQuery picks it up from the state.
     */
    internal fun onQueryChange(query: String) {
        // Typing "sho" then "shoe" within 300 ms searches only "shoe", because debounce waits for
        // a pause.
        uiState.update { it.copy(query = query) }
    }

    /**
     * All three collections start at construction and run until viewModelScope is cancelled.
     */
    init {
        // The bound reference creates one ObserveSalesCollector when the chain is built and reuses
        // it for every emission.
        salesUseCase
            .fetchSales(SalesFetcher.Input(cacheRefreshMode = LoadMode.Refresh))
            .onEach(ObserveSalesCollector(this)::invoke)
            .launchIn(viewModelScope)

        // Categories are fetched with Unit as the query in refresh mode, and each repository
        // result goes to ObserveCategories with this view model.
        getCategoriesUseCase.categoryRepository.categoriesStore.fetchWithRefreshMode(
                query = Unit,
                refreshMode = LoadMode.Refresh,
            )
            .mapToRepositoryData()
            .onEach { ObserveCategories(this, it) }
            .launchIn(viewModelScope)

        // Each emission is cast to Int, so a value of any other type throws ClassCastException and
        // ends this collection. A new CartCountCollector is made for each value.
        observeCartCountUseCase
            .cartFlow
            .onEach { CartCountCollector(this).invoke(it as Int) }
            .launchIn(viewModelScope)
    }
}
