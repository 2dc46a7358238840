/*
 * Folds one address StoreResult event into the view model's mutable UI state. Loading sets
 * isFetchingAddress. Error clears that flag and records the error. NoNewData leaves the state
 * unchanged. Data stores the address and clears the flag.
 */
package app.address.edit

import app.address.model.Address
import app.repository.StoreResult
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

fun observeAddressCollector(
    event: StoreResult<Address>,
    viewModel: UserAddressEditViewModel
) {
    Timber.d("User address event: $event")
    // update applies the new copy atomically, so a countries event handled at the same time is not
    // lost. On Data, null or empty countries become a one-item list of the address's own country.
    // For example, with null countries and country X, the result is listOf(X).
    viewModel.mutableUiState.update { state ->
        when (event) {
            is StoreResult.Loading -> state.copy(
                isFetchingAddress = true
            )

            is StoreResult.Error -> run {
                Timber.e(event.error, "Error while fetching address")

                // isFetchingCountries is left as it is. Neither collector clears
                // errorHappenedWhileLoadingData, so later Data events keep it true.
                state.copy(
                    isFetchingAddress = false,
                    errorHappenedWhileLoadingData = true,
                    error = event.error
                )
            }

            is StoreResult.NoNewData -> state
            is StoreResult.Data<Address> -> state.copy(
                isFetchingAddress = false,
                countries = state.countries?.takeUnless { it.isEmpty() }
                    ?: listOf(event.data.country),
                addressToEdit = event.data
            )
        }
    }
}
