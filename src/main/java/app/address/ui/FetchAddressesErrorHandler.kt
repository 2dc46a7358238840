/*
 * Handles a failed address fetch by logging the exception held in the stored result and updating
 * the view model's UI state to stop loading and expose the error.
 */
package app.address.ui

import app.repository.StoreResult
import com.alrovex.client.domain.model.Error
import com.alrovex.client.menu.ui.settings.address.list.MyAddressesViewModel
import app.address.model.Address
import kotlinx.coroutines.flow.update
import timber.log.Timber

class FetchAddressesErrorHandler(
    private val addressesState: StoreResult<List<Address>>,
    private val viewModel: MyAddressesViewModel
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        // This must only be invoked while addressesState is StoreResult.Error, because the cast
        // throws otherwise.
        val exception = (addressesState as StoreResult.Error).error
        Timber.e(exception, "Error occurred while fetching user addresses")

        viewModel.mutableUiState.update {
            it.copy(isLoading = false, error = error)
        }
    }
}
