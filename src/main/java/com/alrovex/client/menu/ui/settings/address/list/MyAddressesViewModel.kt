/*
 * Shows the user's saved addresses from a single query stream that drives the loading flag and the
 * list, and sends failures to an error handler. A retry only triggers a load; its result reaches
 * the screen through that same stream. The screen reads uiState, and mutableUiState is internal,
 * so code in this module can also write it.
 */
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
import app.address.ui.FetchAddressesErrorHandler
import app.repository.StoreResult
import kotlinx.coroutines.launch
import app.error.handleError

@HiltViewModel
class MyAddressesViewModel @Inject constructor(
    private val addressRepository: AddressQueryUseCase,
    private val addressStore: AddressLoader,
) : BaseViewModel() {
    /**
     * This starts as the default MyAddressesUiState until the first result arrives.
     */
    internal val mutableUiState = MutableStateFlow(MyAddressesUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Collection runs in viewModelScope and ends when the view model is cleared. Loaded data
     * replaces the addresses field, and other fields keep their values.
     */
    init {
        // The Loading branch sets isLoading to true. Data and NoNewData both clear it, but only
        // Data replaces the list, so NoNewData keeps the addresses already shown. The Error branch
        // leaves isLoading to the handler.
        addressRepository.addressRepository.getAddresses(LoadMode.Refresh)
            .onEach { result ->
                when (result) {
                    is StoreResult.Loading -> mutableUiState.update { it.copy(isLoading = true) }
                    is StoreResult.Data -> mutableUiState.update { it.copy(isLoading = false, addresses = result.data) }
                    is StoreResult.NoNewData -> mutableUiState.update { it.copy(isLoading = false) }
                    is StoreResult.Error -> result.handleError {
                        // The handler is given both the failed result and this view model.
                        setHandler(FetchAddressesErrorHandler(result, this@MyAddressesViewModel))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reloads the list; the collector above receives the new result.
     */
    fun onRetryClick() {
        // The old error is cleared before the reload starts, so it is not shown while the new load
        // runs.
        mutableUiState.update { it.copy(error = null) }
        // The return value of load is not used here, and the launch is cancelled along with the
        // view model.
        viewModelScope.launch { addressStore.load() }
    }

    /**
     * Only error is reset; the addresses and isLoading keep their current values.
     */
    fun dismissError() {
        mutableUiState.update { it.copy(error = null) }
    }
}
