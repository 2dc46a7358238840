package com.alrovex.client.menu.ui.settings.address.modify.add

import addressadd.AddressAddUiState
import app.address.usecase.AddressLoader
import app.address.usecase.GetAddressesQuery
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode
import app.navigation3.NavigationController

@HiltViewModel
class UserAddressAddViewModel @Inject constructor(
    private val getAddressesQuery: GetAddressesQuery,
    val addressStore: AddressLoader,
    navigator: NavigationController,
    private val addressUpdater: AddressLoader,
) : BaseViewModel(), NavigationController by navigator {
    val mutableUiState = MutableStateFlow(AddressAddUiState())

    /**
     * Collected in viewModelScope, so it stops when the view model is cleared. Each result
     * replaces only the countries field of the state.
     */
    init {
        getAddressesQuery.getAddresses(GetAddressesQuery.GetAddressesInput(LoadMode.Refresh))
            .onEach { result ->
                mutableUiState.update { state -> state.copy(countries = result) }
            }
            .launchIn(viewModelScope)
    }
}
