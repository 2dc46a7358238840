/*
 * Keeps the category screen's state in one MutableStateFlow and turns it into a paged product
 * list. The selected subcategory id (or the category id) and the active filters are combined into
 * a ProductsQuery. Each distinct query invalidates the last CategoryProductsSource, so the Pager's
 * factory builds a new source from the current query. startCollectors, run from init, launches the
 * helper jobs and collectors in viewModelScope: category, user points, cart count, filter events
 * and store currency. Most public methods only update uiStateFlow, and their changes reach the
 * product list through the query.
 */
package com.alrovex.client.commerce.ui.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BaseViewModel
import cart.RefreshShoppingCartUseCase
import app.category.FilterRepositoryHolder
import app.category.GetCategoryPathUseCase
import app.category.GetCategoryProductsUseCase
import app.category.RefreshFiltersForCategoryUseCase
import app.category.ui.CategoryViewState
import app.category.ui.CurrencyFlow
import app.category.ui.FilterEventCollector
import app.category.ui.FilterValue
import app.category.ui.FiltersFlatMapper
import app.category.ui.ObserveCategoryJob
import app.category.ui.ObserveUserPointsJob
import app.category.ui.OnRefreshJob
import app.category.ui.OnRetryClickJob
import app.category.ui.addToWishlist
import app.category.ui.parseNumberCoroutine
import app.category.ui.removeFromWishlistCoroutine
import category.Category
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import app.category.ui.ProductsQuery
import app.category.ui.ShoppingCartCountCollector
import app.category.ui.StoreCurrencyCollector
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.loadmode.LoadMode
import app.navigation3.ScreenArgsLazy
import data.model.Product
import app.model.ProductFilterId
import app.model.ProductFilterValueId
import productpaging.CategoryProductsSource
import app.analytics.MultiTask
import app.product.usecase.FetchCategoryProductsUseCase
import app.repository.StoreResult
import store.cache.StoreCacheSource
import app.model.store.Store
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase
import app.wishlist.WishlistHolderOne
import app.wishlist.WishlistHolderTwo

class CategoryViewModel(
    savedStateHandle: SavedStateHandle,
    internal val categoryUseCase: GetCategoryProductsUseCase,
    internal val productsUseCase: FormatNumberUseCase,
    internal val wishlistRepository: WishlistHolderOne,
    internal val cartRepository: WishlistHolderTwo,
    internal val getUserPointsUseCase: GetUserPointsUseCase,
    private val pointsRepository: MultiTask,
    internal val filterUseCase: FilterRepositoryHolder,
    private val productRepository: FetchCategoryProductsUseCase,
    private val analyticsTracker: StoreCacheSource,
    internal val preferencesStore: GetCategoryPathUseCase,
    internal val configRepository: RefreshFiltersForCategoryUseCase,
    internal val localeProvider: RefreshShoppingCartUseCase,
) : BaseViewModel() {

    internal val arguments: CategoryScreenArguments by ScreenArgsLazy(CategoryScreenArguments::class, savedStateHandle)

    internal val uiStateFlow: MutableStateFlow<CategoryViewState> =
        MutableStateFlow(CategoryViewState())
    /**
     * This is the same object as uiStateFlow, not a read-only view, so a write through either name
     * changes the one shared state.
     */
    internal val uiState = uiStateFlow

    /**
     * Holds the source the Pager factory made last, so the next distinct query can invalidate it.
     * It is null until the first load.
     */
    private var currentProductsQuery: CategoryProductsSource? = null

    internal val productsQueryFlow: StateFlow<ProductsQuery> =
        combine(
            SubcategoryIdFlow(uiStateFlow),
            FiltersFlow(uiState),
        ) { categoryId, filters ->
            ProductsQuery(categoryId = categoryId, selectedFilters = filters)
        }.distinctUntilChanged().onEach {
            // A new query makes the current paging source stale, so the pager reloads
            currentProductsQuery?.invalidate()
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = ProductsQuery(
                categoryId = arguments.subcategoryId ?: arguments.categoryId,
                selectedFilters = uiState.value.activeFilters,
            ),
        )

    /**
     * The factory runs on the first load and again after each invalidate, reading
     * productsQueryFlow.value at that moment. cachedIn keeps loaded pages for the life of
     * viewModelScope, so a new collector does not refetch them.
     */
    val productsFlow: Flow<PagingData<List<Product>>> =
        Pager(
            config = PagingConfig(
                pageSize = 10,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = {
                val query = productsQueryFlow.value
                CategoryProductsSource(
                    dataSource = productRepository,
                    categoryId = query.categoryId,
                    filters = query.selectedFilters.mapValues { it.value.toFilterOptions() },
                ).also { pagingSource ->
                    currentProductsQuery = pagingSource
                }
            },
        ).flow.cachedIn(viewModelScope)

    /**
     * Property initializers run in declaration order before this block, so both flows already
     * exist when the collectors start. Moving init above them would reach uninitialized fields.
     */
    init {
        startCollectors()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun startCollectors() {
        // Each job runs in its own coroutine, so one that suspends for a long time does not hold
        // back the others.
        viewModelScope.launch { ObserveCategoryJob(this@CategoryViewModel)() }
        viewModelScope.launch { ObserveUserPointsJob(this@CategoryViewModel).run() }
        // A new ShoppingCartCountCollector is made for each emitted cart value.
        pointsRepository.getCartFlow()
            .onEach { ShoppingCartCountCollector(this).emit(it as Int) }
            .launchIn(viewModelScope)

        // transformLatest cancels the FiltersFlatMapper work for an older query as soon as a newer
        // query arrives. Only the latest query's output reaches FilterEventCollector.
        productsQueryFlow.transformLatest(FiltersFlatMapper(this)::invoke)
            .onEach(FilterEventCollector(this)::invoke)
            .launchIn(viewModelScope)

        CurrencyFlow(
            analyticsTracker.observe(StoreCacheSource.Input(LoadMode.Cache))
                .filterIsInstance<StoreResult.Data<Store>>(),
        )
            .distinctUntilChanged()
            .onEach(StoreCurrencyCollector(this)::emit)
            .launchIn(viewModelScope)
    }

    /**
     * runBlocking blocks the calling thread until parseNumberCoroutine returns.
     */
    fun parseNumber(number: Int): String = runBlocking { parseNumberCoroutine(this@CategoryViewModel, number) }

    /** The tab index and the subcategory move together; a new subcategory changes the products query. */
    fun selectSubcategory(index: Int, subcategory: Category) {
        uiStateFlow.update { it.copy(selectedSubcategoryIndex = index, selectedSubcategory = subcategory) }
    }

    fun addProductToWishlist(productId: Long) {
        viewModelScope.launch { addToWishlist(productId, this@CategoryViewModel) }
    }

    fun removeProductFromWishlist(productId: Long) {
        viewModelScope.launch { removeFromWishlistCoroutine(this@CategoryViewModel, productId) }
    }

    fun clearAllFilters() {
        // Unless the filters were already empty, the new empty map changes the query, which
        // invalidates the paging source.
        uiStateFlow.update { it.copy(activeFilters = emptyMap()) }
    }

    /** A null value drops the filter's entry. */
    internal fun updateFilter(filterId: ProductFilterId, value: FilterValue?) {
        // update may rerun this lambda if the state changes concurrently, so it only builds a new
        // map. Example: with {A→x}, updateFilter(A, null) gives {}, updateFilter(B, y) gives {A→x,
        // B→y}, and updateFilter(A, z) replaces x.
        uiStateFlow.update {
            it.copy(activeFilters = if (value == null) it.activeFilters - filterId else it.activeFilters + (filterId to value))
        }
    }

    fun onRetryClick() {
        // Unlike onRefresh, the retry job runs in a launched coroutine, while OnRefreshJob runs on
        // the caller's thread.
        viewModelScope.launch { OnRetryClickJob(this@CategoryViewModel).run() }
    }

    fun onRefresh() {
        OnRefreshJob(this).run()
    }

    /** Clears the load errors, so the screen stops showing them. */
    fun dismissFetchingError() {
        uiStateFlow.update { it.copy(categoryError = null, categoryFiltersError = null) }
    }

    fun dismissWishItemError(productId: Long) {
        // Removing an id that is not in the map leaves the map unchanged.
        uiStateFlow.update { it.copy(updateProductWishStates = it.updateProductWishStates - productId) }
    }

    private fun formatPrice(price: Float): String {
        // Building the BigDecimal from the Float's string form avoids the long binary expansion.
        // For example, 12.5f gives "12.50". With HALF_DOWN, "1.005" becomes "1.00" and "1.006"
        // becomes "1.01".
        return BigDecimal(price.toString()).setScale(
            2,
            RoundingMode.HALF_DOWN,
        ).toString()
    }

    /**
     * A range becomes two ids, its formatted start and end, so 10..50 gives {"10.00", "50.00"}. A
     * range whose ends are equal collapses to a one-element set. Single-select and sorting filters
     * become one-element sets, and multi-select sets pass through unchanged.
     */
    internal fun FilterValue.toFilterOptions(): Set<ProductFilterValueId> {
        return when (this) {
            is FilterValue.MultiSelectFilter -> values
            is FilterValue.RangeFilter -> setOf(
                ProductFilterValueId(formatPrice(range.start.toFloat())),
                ProductFilterValueId(formatPrice(range.endInclusive.toFloat())),
            )

            is FilterValue.SingleSelectFilter -> setOf(value)
            is FilterValue.SortingFilter -> setOf(value)
        }
    }

    /**
     * This flow emits activeFilters for every state the source delivers, even when only other
     * fields changed. The combine and distinctUntilChanged in productsQueryFlow drop the repeats.
     */
    private class FiltersFlow(
        private val source: Flow<CategoryViewState>,
    ) : Flow<Map<ProductFilterId, FilterValue>> {
        override suspend fun collect(collector: FlowCollector<Map<ProductFilterId, FilterValue>>) {
            source.collect(FiltersFlowCollector(collector))
        }
    }

    private class FiltersFlowCollector(
        private val collector: FlowCollector<Map<ProductFilterId, FilterValue>>,
    ) : FlowCollector<CategoryViewState> {
        override suspend fun emit(value: CategoryViewState) {
            collector.emit(value.activeFilters)
        }
    }

    /**
     * This flow maps each state to the id used for the products query and emits nothing for states
     * that carry no id.
     */
    private class SubcategoryIdFlow(
        private val source: Flow<CategoryViewState>,
    ) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            source.collect(SubcategoryIdFlowCollector(collector))
        }
    }

    private class SubcategoryIdFlowCollector(
        private val collector: FlowCollector<Long>,
    ) : FlowCollector<CategoryViewState> {
        // Emits the selected subcategory id, falling back to the category id; skips states without either
        override suspend fun emit(value: CategoryViewState) {
            // For example, selected subcategory 7 gives 7. With no subcategory and category 5, it
            // gives 5. With both null, nothing is emitted and the previous query stands.
            val categoryId = value.selectedSubcategory?.categoryId ?: value.category?.categoryId
            if (categoryId != null) {
                collector.emit(categoryId)
            }
        }
    }
}
