package addresslist

import app.address.model.Address
import com.alrovex.client.domain.model.Error

/**
 * addresses is the last loaded list; the show* flags pick which block the screen draws.
 */
data class MyAddressesUiState(
    val isLoading: Boolean = false,
    val addresses: List<Address>? = null,
    val error: Error? = null,
) {
    val showLoading: Boolean get() = isLoading && addresses == null
    val showAddresses: Boolean get() = !addresses.isNullOrEmpty()
    val showEmpty: Boolean get() = !isLoading && addresses?.isEmpty() == true

    /**
     * A failed load with nothing to show fills the screen; with a list shown it is a snackbar.
     */
    val showErrorScreen: Boolean get() = !isLoading && addresses == null && error != null
    val showErrorSnackbar: Boolean get() = !isLoading && addresses != null && error != null
}
