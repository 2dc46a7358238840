/*
 * Folds one countries StoreResult event into the shared UI state, using the same update pattern as
 * the address collector.
 */
package app.address.edit

import app.address.model.AddressCountry
import app.repository.StoreResult
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

fun observeCountriesCollector(
    event: StoreResult<List<AddressCountry>>,
    viewModel: UserAddressEditViewModel
) {
    Timber.d("Countries event: $event")
    // Data replaces countries entirely, including the one-country fallback the address collector
    // may have set. An empty list is stored as it arrives.
    viewModel.mutableUiState.update { state ->
        when (event) {
            is StoreResult.Loading -> {
                state.copy(
                    isFetchingCountries = true
                )
            }

            is StoreResult.Error -> run {
                Timber.e(event.error, "Error while fetching countries")

                // Only the countries flag is cleared. Whether an address is still loading is left
                // unchanged.
                state.copy(
                    isFetchingCountries = false,
                    errorHappenedWhileLoadingData = true,
                    error = event.error
                )
            }

            is StoreResult.NoNewData -> state
            is StoreResult.Data<List<AddressCountry>> -> state.copy(
                isFetchingCountries = false,
                countries = event.data
            )
        }
    }
}
