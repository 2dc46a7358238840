/*
 * Keeps the account screen state in a StateFlow and syncs it with the user that GetUserUseCase
 * loads in refresh mode, starting at construction. Retry and error dismissal are the screen's
 * actions, and navigation calls go to the injected NavigationController.
 */
package com.alrovex.client.menu.ui.dorredor

import app.usecase.user.GetUserUseCase
import app.usecase.user.RefreshUserUseCase
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import account.AccountViewState
import app.dorredor.ui.observeUserCoroutine
import app.dorredor.ui.retryUserCoroutine
import kotlinx.coroutines.launch
import app.navigation3.NavigationController
import app.usecase.LogoutUseCase

class DorreDorViewModel(
    private val alrovexRepository: GetUserUseCase,
    val session: RefreshUserUseCase,
    val preferences: LogoutUseCase,
    navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {

    /**
     * Public and mutable because the observe and retry helpers receive the whole view model and so
     * can reach it.
     */
    val mutableState = MutableStateFlow(AccountViewState())
    val state = mutableState.asStateFlow()

    init {
        val params = GetUserUseCase.Params(LoadMode.Refresh)
        val data = alrovexRepository(params)
        // Each emission is mapped onto the screen state by observeUserCoroutine. Collection stops
        // when viewModelScope is cancelled.
        data.onEach { event -> observeUserCoroutine(this, event) }
            .launchIn(viewModelScope)
    }

    fun onRetryClick() {
        // The retry runs in viewModelScope, so a retry still in progress is cancelled along with
        // the view model.
        viewModelScope.launch { retryUserCoroutine(this@DorreDorViewModel) }
    }

    fun dismissFetchingError() {
        // The copy clears only userDetailsError and keeps the other fields, and update applies it
        // atomically against concurrent writers.
        mutableState.update { it.copy(userDetailsError = null) }
    }
}
