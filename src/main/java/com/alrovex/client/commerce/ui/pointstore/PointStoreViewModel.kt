/*
 * Drives the point store screen: it holds the view state in a MutableStateFlow, exposes paged
 * products, and hands navigation calls to the injected controller. During construction it picks
 * the starting tab from the screen arguments. It also starts collecting the cart count, points and
 * user data in viewModelScope, giving each value to a collector object built around this view
 * model. Link clicks become a deep link, a back-stack navigation or a tab switch. A retry launches
 * a handler and keeps its Job.
 */
package com.alrovex.client.commerce.ui.pointstore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.loadmode.LoadMode
import app.navigation3.NavigationController
import app.navigation3.Route
import app.navigation3.ScreenArgsLazy
import app.pointstore.PointsSection
import app.pointstore2.PointStoreProductsPager
import app.ui.Destination
import app.usecase.FormatNumberUseCase
import cart.RefreshShoppingCartUseCase
import app.repository.ProductRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.cache.PagingFlowPair
import points.PointsRefreshContext
import points.RefreshPointsForMoneyAmountUseCase
import kotlinx.coroutines.runBlocking
import pointstore.ui.ParseNumberAction
import pointstore.ui.RetryClickHandler
import pointstore.StoreTab
import pointstore.ui.PointStoreViewState
import pointstore.ui.PointsConversionCollector
import pointstore.ui.ShoppingCartCountCollector
import pointstore.ui.UserObserver
import timber.log.Timber
import app.usecase.user.GetUserUseCase

class PointStoreViewModel(
    savedStateHandle: SavedStateHandle,
    val formatNumberUseCase: FormatNumberUseCase,
    private val multiTask: MultiTask,
    private val pointsRefreshContext: PointsRefreshContext,
    private val productRepository: ProductRepository,
    val refreshPointsForMoneyAmountUseCase: RefreshPointsForMoneyAmountUseCase,
    val refreshShoppingCartUseCase: RefreshShoppingCartUseCase,
    val getUserUseCase: GetUserUseCase,
    private val navigator: NavigationController,
) : BaseViewModel(),
    NavigationController by navigator {
    /**
     * Read from the SavedStateHandle on first access, which first happens in the init block.
     */
    private val args: PointStoreScreenArguments by ScreenArgsLazy(
        PointStoreScreenArguments::class,
        savedStateHandle
    )

    /**
     * Reassigned by the paging source factory each time a source is created, so it holds the most
     * recent one.
     */
    private var pointStoreProductsPager: PointStoreProductsPager? = null

    /**
     * Starts from the PointStoreViewState defaults; selectTab is the only writer in this class.
     */
    val state = MutableStateFlow(PointStoreViewState())
    val pages = run {
        // Each new paging source is also remembered as the current pager
        val pagingSourceFactory = {
            PointStoreProductsPager(
                productRepository,
                2,
            ).also { pointStoreProductsPager = it }
        }
        // Calling the factory directly creates the first pager, whose pagingFlow feeds cacheFlow;
        // each later source the Pager creates only replaces pointStoreProductsPager.
        val pagingSource = pagingSourceFactory()
        // cachedIn keeps the paging data shared across collectors for as long as viewModelScope
        // lives.
        PagingFlowPair(
            pagingFlow = Pager(
                config = PagingConfig(
                    pageSize = 10,
                ),
                pagingSourceFactory = pagingSourceFactory,
            ).flow.cachedIn(viewModelScope),
            cacheFlow = pagingSource.pagingFlow,
        )
    }

    init {
        // A key outside 0..3 falls back to PointStore, so key 7 opens the same tab as key 0.
        val preselectedTab = when (args.preselectedTabKey) {
            0 -> StoreTab.PointStore
            1 -> StoreTab.Faq
            2 -> StoreTab.HowToEarnPoints
            3 -> StoreTab.AboutThePointStore
            else -> StoreTab.PointStore
        }
        // selectTab is called only when the preselected tab differs from the default state's tab.
        if (preselectedTab != state.value.selectedTab) {
            selectTab(preselectedTab)
        }
        @Suppress("UNCHECKED_CAST")
        val shoppingCartFlow = multiTask.cartFlow as kotlinx.coroutines.flow.Flow<Int>
        // Each emitted count goes to a fresh ShoppingCartCountCollector, and collection stops when
        // viewModelScope is cancelled.
        shoppingCartFlow
            .onEach { count -> ShoppingCartCountCollector(this@PointStoreViewModel)(count) }
            .launchIn(viewModelScope)

        val pointsFlow = pointsRefreshContext.cache(
            input = PointsRefreshContext.CachedInput(
                amount = 1,
                cacheRefreshMode = LoadMode.Cache,
            ),
        )
        // Each event from the points cache goes to a fresh PointsConversionCollector for this view
        // model.
        pointsFlow
            .onEach { event -> PointsConversionCollector(this@PointStoreViewModel)(event) }
            .launchIn(viewModelScope)

        // Runs in its own coroutine, so init returns without waiting for the observer.
        viewModelScope.launch { UserObserver(this@PointStoreViewModel)() }
    }

    /**
     * Returns the launched Job, so callers can await or cancel the handling.
     */
    fun onLinkClick(link: Destination): Job = viewModelScope.launch {
        when (link) {
            is Destination.Url -> handleDeepLink(link.url)
            is Destination.AppDestination -> {
                // valueOf throws on a name that matches no PointsSection constant; runCatching
                // logs it and yields null, which reaches the do-nothing branch.
                val pointStoreDestination = runCatching {
                    PointsSection.valueOf(link.destination)
                }.onFailure {
                    Timber.w("Unknown Point Store destination: ${link.destination}")
                }.getOrNull()
                when (pointStoreDestination) {
                    // My points opens inside the graph (shop or menu) that shows the point store.
                    PointsSection.MyPoints -> navController {
                        // The route is the current entry's parent graph route plus the My points
                        // path, so a parent route "shop" gives "shop/" followed by that path.
                        navigate("${currentBackStackEntry?.destination?.parent?.route}/${Route.MyPointsRoute.path}")
                    }
                    PointsSection.HowToEarnsPoints -> selectTab(StoreTab.HowToEarnPoints)
                    PointsSection.PointStore -> selectTab(StoreTab.PointStore)
                    else -> Unit
                }
            }
        }
    }

    fun selectTab(tab: StoreTab) {
        // update applies the copy atomically, so concurrent tab changes do not overwrite each
        // other.
        state.update { it.copy(selectedTab = tab) }
    }

    /**
     * Formats a points amount for display; the formatting runs to completion before returning.
     */
    fun parseNumber(number: Int): String = runBlocking { ParseNumberAction(this@PointStoreViewModel, number)() }

    /**
     * The running retry, cancelled by RetryClickHandler once every relaunched refresh is done.
     */
    var retryHandle: Job? = null

    /**
     * Replaces retryHandle without cancelling an earlier retry, and the handler receives the new
     * coroutine's scope.
     */
    fun onRetryClick() {
        retryHandle = viewModelScope.launch { RetryClickHandler(this@PointStoreViewModel)(this) }
    }
}
