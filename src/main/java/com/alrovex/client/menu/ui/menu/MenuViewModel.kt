/*
 * Backs the menu screen. User, country, store and bingo data are gathered into one MenuViewState,
 * and each user action runs as a separate helper object or job. Each helper receives this view
 * model and works through its public dependencies and mutableState. Navigation and locale calls
 * are delegated to the injected navigator and localeDelegate. Every action is launched in
 * viewModelScope, so clearing the view model cancels all of them.
 */
package com.alrovex.client.menu.ui.menu

import app.usecase.user.GetUserUseCase
import app.usecase.user.RefreshUserUseCase
import app.analytics.MultiTask
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.CountryRepository
import usecase.email.GetSupportEmailPayloadUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.locale.LocaleDelegate
import app.menu.CountryChangeAction
import app.menu.RefreshAction
import app.menu.RetryAction
import app.menu.SendEmailAction
import app.menu.checkBingoAvailableJob
import app.menu.getUpcomingBingoGameJob
import com.alrovex.client.domain.model.Country
import app.menu.MenuViewState
import app.menu.ObserveUserAction
import app.menu.ObserveUserCountry
import app.navigation3.NavigationController
import app.repository.StringResolver
import app.usecase.CountryResolver
import app.usecase.FetchUserLocaleUseCase
import app.usecase.GetNextBingoGameUseCase
import app.usecase.GetUserStoreUseCase
import app.usecase.ResubscribeToNotificationsUseCase
import app.usecase.SaveUserLocaleUseCase
import app.usecase.StreamState

class MenuViewModel(
    multiTask: MultiTask,
    val userSession: GetUserUseCase,
    val configRepository: CountryRepository,
    val featureToggles: CountryResolver,
    val deviceInfo: FetchUserLocaleUseCase,
    val accountInfo: GetUserStoreUseCase,
    val sessionManager: SaveUserLocaleUseCase,
    val storage: ResubscribeToNotificationsUseCase,
    val localeProvider: RefreshUserUseCase,
    val localeDelegate: LocaleDelegate,
    val appConfig: GetNextBingoGameUseCase,
    val stringsRepository: StringResolver,
    val eventLogger: GetSupportEmailPayloadUseCase,
    val navigator: NavigationController,
    val deviceIdentity: MultiTask
) : BaseViewModel(),
    NavigationController by navigator,
    LocaleDelegate by localeDelegate {

    /**
     * The state is built positionally, so the arguments must follow MenuViewState's constructor
     * order. Apart from the booleans, only the countries and the configuration string from
     * multiTask are set; every other field starts null.
     */
    val mutableState: MutableStateFlow<MenuViewState> = MutableStateFlow(
        MenuViewState(
            false,
            null,
            null,
            emptyList(),
            null,
            false,
            null,
            null,
            null,
            false,
            multiTask.getConfigurationString(),
            true
        )
    )
    val state: StateFlow<MenuViewState> = mutableState.asStateFlow()

    init {
        // The countries are read synchronously before any job starts, so the picker has its list
        // from the first state.
        mutableState.update { it.copy(countries = configRepository.getCountries()) }
        // The four launches run concurrently and none waits for another, so their state updates
        // can arrive in any order.
        viewModelScope.launch { ObserveUserAction(this@MenuViewModel)() }
        viewModelScope.launch { ObserveUserCountry(this@MenuViewModel)() }
        viewModelScope.launch { getUpcomingBingoGameJob(this@MenuViewModel) }
        viewModelScope.launch { checkBingoAvailableJob(this@MenuViewModel) }
    }

    /**
     * Updates state first, then suspends while localeProvider runs, so the caller resumes only
     * after that call finishes.
     */
    suspend fun setLoading(isLoading: Boolean) {
        mutableState.update { it.copy(userLoading = true, error = null, refreshingData = isLoading) }
        localeProvider()
    }

    fun refreshMenu() {
        // Only the upcoming-bingo-game job is rerun here, not the other work started in init.
        viewModelScope.launch { getUpcomingBingoGameJob(this@MenuViewModel) }
    }

    fun onRefresh(force: Boolean) {
        viewModelScope.launch { RefreshAction(this@MenuViewModel, force)() }
    }

    fun onRetryClick() {
        viewModelScope.launch { RetryAction(this@MenuViewModel)() }
    }

    fun dismissError() {
        mutableState.update { it.copy(error = null) }
    }

    /**
     * The picker shows as busy until CountryChangeAction has saved the new store.
     */
    fun onCountryChanged(country: Country) {
        // The flag is set before the launch, so the busy state shows before the action first
        // suspends.
        mutableState.update { it.copy(isLanguageChanging = true) }
        viewModelScope.launch { CountryChangeAction(this@MenuViewModel, country)() }
    }

    fun onSendEmailClick() {
        viewModelScope.launch { SendEmailAction(this@MenuViewModel)() }
    }
}
