/*
 * Holds top-level app state and starts four coroutines in viewModelScope at construction: commerce
 * precaching, user observation, intro dialog handling and the bingo availability check. Each has
 * its own launch, so one that suspends does not hold up the others. Locale calls are delegated to
 * localeDelegate, and the UI reads state, a read-only view of mutableState.
 */
package com.alrovex.client.ui.alrovex

import androidx.lifecycle.viewModelScope
import app.activity.PrecacheCommerceDataCoroutine
import app.activity.ShowIntroDialogCoroutine
import app.activity.checkIfBingoIsAvailable
import app.activity.observeUser
import app.analytics.MultiTask
import app.base.BaseViewModel
import app.usecase.PrecacheCommerceDataUseCase
import app.usecase.UserSettingsHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.locale.LocaleDelegate
import app.usecase.user.GetUserUseCase
import app.user.UserDetailsResult

class AlrovexViewModel(
    val sessionRepository: PrecacheCommerceDataUseCase,
    val bingoRepository: GetUserUseCase,
    val accountRepository: UserSettingsHolder,
    val loadProfileUseCase: MultiTask,
    val loadBingoUseCase: MultiTask,
    internal val localeDelegate: LocaleDelegate
) : BaseViewModel(), LocaleDelegate by localeDelegate {

    data class AlrovexViewState(
        val showIntroductoryDialog: Boolean = false,
        val userLoading: Boolean = false,
        val loginState: UserDetailsResult? = null,
        val isBingoAvailable: Boolean = true,
    ) {
        /**
         * Computed for each new state object, including copies. A null loginState or any
         * non-Success result counts as logged out.
         */
        val isLoggedIn = loginState is UserDetailsResult.Success
    }

    /**
     * Initial state: dialog hidden, no user loading, no login result, and bingo treated as
     * available.
     */
    internal val mutableState = MutableStateFlow(AlrovexViewState())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            PrecacheCommerceDataCoroutine(this@AlrovexViewModel)()
        }
        viewModelScope.launch {
            observeUser()
        }
        viewModelScope.launch {
            ShowIntroDialogCoroutine(this@AlrovexViewModel)()
        }
        viewModelScope.launch {
            checkIfBingoIsAvailable()
        }
    }
}
