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
import app.dorredor.ui.DorreDorViewState
import app.navigation3.NavigationController
import app.usecase.LogoutUseCase

/**
 * Navigation calls on this view model go to the injected navigator.
 */
class DorreDorViewModel(
    private val alrovexRepository: GetUserUseCase,
    private val session: RefreshUserUseCase,
    private val preferences: LogoutUseCase,
    navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {

    private val mutableState = MutableStateFlow(DorreDorViewState())
    val state = mutableState.asStateFlow()

    init {
        val params = GetUserUseCase.Params(LoadMode.Refresh)
        val data = alrovexRepository.getUser(params)
        // Each emission replaces user with result.data, whatever kind of result it is. Collection
        // stops when viewModelScope is cancelled.
        data.onEach { result -> mutableState.update { it.copy(user = result.data) } }
            .launchIn(viewModelScope)
    }
}
