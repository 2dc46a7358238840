package com.alrovex.client.menu.ui.menu

import app.usecase.user.GetUserUseCase
import app.usecase.user.RefreshUserUseCase
import app.analytics.MultiTask
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import country.CountryRepository
import usecase.email.SupportEmailPayloadUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locale.LocaleDelegate
import app.menu.CheckBingoAvailableJob
import app.menu.GetUpcomingBingoGameJob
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
    private val userSession: GetUserUseCase,
    private val configRepository: CountryRepository,
    private val featureToggles: CountryResolver,
    private val deviceInfo: FetchUserLocaleUseCase,
    private val accountInfo: GetUserStoreUseCase,
    private val sessionManager: SaveUserLocaleUseCase,
    private val storage: ResubscribeToNotificationsUseCase,
    private val localeProvider: RefreshUserUseCase,
    private val localeDelegate: LocaleDelegate,
    private val appConfig: GetNextBingoGameUseCase,
    private val stringsRepository: StringResolver,
    private val eventLogger: SupportEmailPayloadUseCase,
    private val navigator: NavigationController,
    private val deviceIdentity: MultiTask
) : BaseViewModel(),
    NavigationController by navigator,
    LocaleDelegate by localeDelegate {

    /**
     * The arguments are positional, so their order must follow the MenuViewState constructor. The
     * configuration string is read only once, at creation.
     */
    private val mutableState: MutableStateFlow<MenuViewState> = MutableStateFlow(
        MenuViewState(
            false,
            null,
            null,
            emptyList(),
            null,
            false,
            StreamState.Initial,
            null,
            null,
            false,
            multiTask.getConfigurationString(),
            true
        )
    )
    val state: StateFlow<MenuViewState> = mutableState.asStateFlow()

    init {
        // Countries are set synchronously, before any job is launched.
        mutableState.update { it.copy(countries = configRepository.countries()) }
        // Each job runs as its own coroutine in viewModelScope and is cancelled with it.
        viewModelScope.launch(block = ObserveUserAction(this, null))
        viewModelScope.launch(block = ObserveUserCountry(this, null))
        viewModelScope.launch(block = GetUpcomingBingoGameJob(this, null))
        viewModelScope.launch(block = CheckBingoAvailableJob(this, null))
    }

    suspend fun setLoading(isLoading: Boolean) {
        // userLoading becomes true on every call, whatever isLoading is; isLoading only sets
        // refreshingData. The refresh runs after this update, and the caller suspends until it
        // returns.
        mutableState.update { it.copy(userLoading = true, error = null, refreshingData = isLoading) }
        localeProvider.refresh()
    }

    fun refreshMenu() {
        // Only the upcoming bingo game job is rerun. Each call launches a new coroutine and does
        // not cancel earlier ones.
        viewModelScope.launch(block = GetUpcomingBingoGameJob(this, null))
    }
}
