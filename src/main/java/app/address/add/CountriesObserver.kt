/*
 * Turns each country-loading StoreResult into a change to the view model's shared mutableUiState,
 * after logging the event through Timber.
 */
package app.address.add

import app.address.model.AddressCountry
import app.repository.StoreResult
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CountriesObserver(private val viewModel: UserAddressAddViewModel) {

    fun onEvent(event: StoreResult<List<AddressCountry>>) {
        Timber.d("Countries event: $event")
        // update may rerun this lambda if the state changes at the same time, so each branch only
        // builds a copy from the given state. An Error result clears loading and sets throwable,
        // but keeps any countries loaded earlier.
        viewModel.mutableUiState.update { state ->
            when (event) {
                is StoreResult.Data -> {
                    state.copy(
                        loading = false,
                        countries = event.data
                    )
                }

                is StoreResult.Error -> {
                    state.copy(
                        loading = false,
                        throwable = event.error
                    )
                }

                is StoreResult.Loading -> {
                    state.copy(
                        loading = true
                    )
                }

                is StoreResult.NoNewData -> {
                    // NoNewData returns the current state unchanged, so the loading flag stays as
                    // it was.
                    state
                }
            }
        }
    }
}
