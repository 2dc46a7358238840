package com.alrovex.client.menu.ui.settings.address.modify.edit

import app.address.edit.UserAddressEditViewState
import app.address.usecase.AddressCommandUseCase
import app.address.usecase.AddressLoader
import app.address.usecase.GetAddressesQuery
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import cache.stream
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import app.navigation3.NavigationController
import app.navigation3.ScreenArgsLazy
import repository.mapToRepositoryData

@HiltViewModel
class UserAddressEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: AddressCommandUseCase,
    private val addressStore: GetAddressesQuery,
    private val addressUpdater: AddressLoader,
    navigator: NavigationController,
    private val validator: AddressLoader,
    private val saver: AddressLoader,
) : BaseViewModel(), NavigationController by navigator {
    private val mutableUiState = MutableStateFlow(UserAddressEditViewState())
    private val navArgs = ScreenArgsLazy(UserAddressEditScreenArguments::class, savedStateHandle)

    init {
        // Set before either stream starts, so the first state the screen sees already marks the
        // fetch as in progress.
        mutableUiState.update { state -> state.copy(isFetchingAddress = true) }
        val cacheRefreshMode = LoadMode.Refresh
        // The address id from the navigation arguments keys this stream. Each emission replaces
        // the address field.
        repository.addressRepository.addressByIdStore
            .stream(navArgs.value.addressId, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { result ->
                mutableUiState.update { state -> state.copy(address = result) }
            }
            .launchIn(viewModelScope)
        // Runs alongside the address stream. The two collectors write different fields through
        // atomic updates, so the order in which they arrive does not matter.
        addressStore.getAddresses(GetAddressesQuery.GetAddressesInput(cacheRefreshMode))
            .onEach { result ->
                mutableUiState.update { state -> state.copy(countries = result) }
            }
            .launchIn(viewModelScope)
    }
}
