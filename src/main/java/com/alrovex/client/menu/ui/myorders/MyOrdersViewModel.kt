/*
 * Gives the orders screen a paged list of orders and the user's first name. The pager's flow is
 * cached in viewModelScope and paired with the update flow of one extra paging source. The name
 * comes from the user use case in refresh mode, and only successful data results are kept.
 */
package com.alrovex.client.menu.ui.myorders

import app.usecase.user.GetUserUseCase
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import app.repository.StoreResult
import app.user.UserDetailsResult
import app.myorders.MyOrdersViewState
import app.order.Order
import pagination.OrdersPagingSourceFactory
import paging.cache.PagingFlowPair

class MyOrdersViewModel(
    private val repository: GetUserUseCase,
    ordersFactory: OrdersPagingSourceFactory
) : BaseViewModel() {
    val state = MutableStateFlow(MyOrdersViewState())
    val pagingFlow: PagingFlowPair<Order>

    init {
        // This is a method reference, so the Pager can ask for a fresh paging source each time it
        // needs one.
        val pagingSourceFactory = ordersFactory::create
        val pagingConfig = PagingConfig(pageSize = 20)
        // A separate source instance supplies the update flow paired with the pager's flow
        val pagingSource = pagingSourceFactory()
        // cachedIn shares the loaded pages among collectors, so a new UI subscriber does not
        // reload from the first page. The null means no initial key.
        val pages = Pager(pagingConfig, null, pagingSourceFactory).flow.cachedIn(viewModelScope)
        pagingFlow = PagingFlowPair(pages, pagingSource.updates())

        // Loading and failure results are dropped. distinctUntilChanged skips a repeated name, so
        // the same first name arriving again after a refresh causes no state update.
        repository(GetUserUseCase.Params(LoadMode.Refresh))
            .filterIsInstance<StoreResult.Data<UserDetailsResult>>()
            .map { it.data }
            .filterIsInstance<UserDetailsResult.Success>()
            .map { success -> success.user.firstName }
            .distinctUntilChanged()
            .onEach { name -> state.update { it.copy(userName = name) } }
            .launchIn(viewModelScope)
    }
}
