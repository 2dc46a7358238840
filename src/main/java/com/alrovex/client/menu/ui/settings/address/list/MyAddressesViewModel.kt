package com.alrovex.client.menu.ui.settings.address.list

import addresslist.MyAddressesUiState
import app.address.usecase.AddressLoader
import app.address.usecase.AddressQueryUseCase
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.loadmode.LoadMode

@HiltViewModel
class MyAddressesViewModel @Inject constructor(
    private val addressRepository: AddressQueryUseCase,
    private val addressStore: AddressLoader,
) : BaseViewModel() {
    private val mutableUiState = MutableStateFlow(MyAddressesUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Collection runs in viewModelScope and ends when the view model is cleared. Each emission
     * replaces the addresses field, and other fields keep their values.
     */
    init {
        addressRepository.repository.getAddresses(LoadMode.Refresh)
            .onEach { result ->
                mutableUiState.update { state -> state.copy(addresses = result) }
            }
            .launchIn(viewModelScope)
    }
}
