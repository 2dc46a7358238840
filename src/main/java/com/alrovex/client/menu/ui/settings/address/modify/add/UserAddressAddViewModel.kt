/*
 * Backs the add-address screen. It loads data at construction and hands every result to
 * CountriesObserver, and it delegates saving and retrying to helper objects that receive this view
 * model. Calls to the NavigationController methods on this view model are forwarded to the
 * injected navigator. The state is exposed only as the mutable flow, and there is no read-only
 * copy.
 */
package com.alrovex.client.menu.ui.settings.address.modify.add

import app.address.add.AddressAddState
import app.address.add.CountriesObserver
import app.address.add.RefreshCountries
import app.address.add.UserClickedSave
import app.address.UserAddressModifyModel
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
import kotlinx.coroutines.launch
import app.loadmode.LoadMode
import app.navigation3.NavigationController

@HiltViewModel
class UserAddressAddViewModel @Inject constructor(
    private val getAddressesQuery: GetAddressesQuery,
    val addressStore: AddressLoader,
    navigator: NavigationController,
    val addressUpdater: AddressLoader,
) : BaseViewModel(), NavigationController by navigator {
    val mutableUiState = MutableStateFlow(AddressAddState())

    /**
     * Collected in viewModelScope, so it stops when the view model is cleared. Each result
     * goes to CountriesObserver, which updates the loading, countries and error fields.
     */
    init {
        // The refresh mode is wrapped in the query's Input type, not passed directly.
        getAddressesQuery.getAddresses(GetAddressesQuery.Input(LoadMode.Refresh))
            .onEach(CountriesObserver(this)::onEvent)
            .launchIn(viewModelScope)
    }

    /**
     * Only error is reset, so the loading and countries fields are left as they are.
     */
    fun dismissError() {
        mutableUiState.update { it.copy(error = null) }
    }

    fun userClickedSave(model: UserAddressModifyModel) {
        // UserClickedSave gets this view model and the form model, and save gets the launched
        // coroutine's scope.
        viewModelScope.launch { UserClickedSave(this@UserAddressAddViewModel, model).save(this) }
    }

    fun onRetry() {
        // The refresh runs in its own coroutine, so repeated taps can start overlapping refreshes.
        viewModelScope.launch { RefreshCountries(this@UserAddressAddViewModel).refresh() }
    }
}
