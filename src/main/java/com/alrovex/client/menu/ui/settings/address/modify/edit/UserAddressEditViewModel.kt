/*
 * Backs the edit-address screen. It takes the address id from the navigation arguments, marks the
 * address as being fetched, and then starts two streams, one for the address and one for the
 * country list, each handled by its own collector function. Saving and retrying are delegated to
 * coroutine helper objects that receive this view model, and NavigationController calls are
 * forwarded to the injected navigator.
 */
package com.alrovex.client.menu.ui.settings.address.modify.edit

import app.address.UserAddressModifyModel
import app.address.edit.RefreshAddressCoroutine
import app.address.edit.RefreshCountriesCoroutine
import app.address.edit.UserAddressEditViewState
import app.address.edit.UserClickedSaveCoroutine
import app.address.edit.observeAddressCollector
import app.address.edit.observeCountriesCollector
import app.address.usecase.AddressCommandUseCase
import app.address.usecase.AddressLoader
import app.address.usecase.GetAddressesQuery
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.data.fetch.fetchWithRefreshMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import app.navigation3.NavigationController
import app.navigation3.ScreenArgsLazy
import app.repository.mapToRepositoryData
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UserAddressEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: AddressCommandUseCase,
    private val addressStore: GetAddressesQuery,
    val addressUpdater: AddressLoader,
    navigator: NavigationController,
    val validator: AddressLoader,
    val saver: AddressLoader,
) : BaseViewModel(), NavigationController by navigator {
    /**
     * Collectors and helpers write this flow, and the screen reads uiState.
     */
    val mutableUiState = MutableStateFlow(UserAddressEditViewState())
    val uiState = mutableUiState.asStateFlow()
    /**
     * The arguments are read through the class and the saved state handle. The first access is
     * navArgs.value in init, so they are needed at construction.
     */
    internal val navArgs = ScreenArgsLazy(UserAddressEditScreenArguments::class, savedStateHandle)

    init {
        // The flag is set before either stream starts, so it is already true when the first
        // emission reaches a collector.
        mutableUiState.update { state -> state.copy(isFetchingAddress = true) }
        // The same mode is used for the address stream and the countries stream.
        val cacheRefreshMode = LoadMode.Refresh
        // The address id from the navigation arguments keys this stream. Each emission goes to
        // observeAddressCollector.
        repository.addressRepository.addressByIdCache
            .fetchWithRefreshMode(navArgs.value.addressId, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { result -> observeAddressCollector(result, this) }
            .launchIn(viewModelScope)
        // The results of getAddresses are passed to observeCountriesCollector along with this view
        // model.
        addressStore.getAddresses(GetAddressesQuery.Input(cacheRefreshMode))
            .onEach { result -> observeCountriesCollector(result, this) }
            .launchIn(viewModelScope)
    }

    fun userClickedSave(model: UserAddressModifyModel) {
        // invokeSuspend is called directly inside the launched coroutine, which is cancelled with
        // the view model.
        viewModelScope.launch { UserClickedSaveCoroutine(this@UserAddressEditViewModel, model).invokeSuspend() }
    }

    /**
     * Clears the load error and reloads the address and the countries.
     */
    fun onRetry() {
        // Both the error flag and the error value are reset, so neither is shown while the reload
        // runs.
        mutableUiState.update { it.copy(errorHappenedWhileLoadingData = false, error = null) }
        // The two reloads are separate launches, so they run concurrently and neither waits for
        // the other.
        viewModelScope.launch { RefreshAddressCoroutine(this@UserAddressEditViewModel).invokeSuspend() }
        viewModelScope.launch { RefreshCountriesCoroutine(this@UserAddressEditViewModel).invokeSuspend() }
    }
}
