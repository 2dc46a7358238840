/*
 * Saves the edited address: flags saving in the view model's state, builds an update model from
 * the navigation id and form fields, and sends it through the updater's repository. Success clears
 * the flag and navigates back; failure logs, clears the flag and shows a generic error dialog.
 */
package app.address.edit

import androidx.lifecycle.viewModelScope
import app.address.UserAddressModifyModel
import app.address.model.UpdateAddressModel
import com.alrovex.client.R
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class UserClickedSaveCoroutine(
    private val viewModel: UserAddressEditViewModel,
    private val form: UserAddressModifyModel
) {
    suspend fun invokeSuspend() {
        viewModel.run {
            // Set before the request so the state reports saving for the whole suspending update.
            mutableUiState.update { it.copy(isSavingInProgress = true) }
            // Errors thrown while building the model or updating go to onFailure instead of
            // reaching the caller.
            runCatching {
                val address = navArgs.value

                val addressData =
                    UpdateAddressModel(
                        id = address.addressId,
                        isPrimary = form.isPrimary,
                        firstName = form.firstName,
                        lastName = form.lastName,
                        address = form.address,
                        postal = form.postalCode,
                        countryId = form.countryId,
                        city = form.city
                    )
                addressUpdater.addressRepository.updateAddress(addressData)
            }.onSuccess {
                mutableUiState.update { it.copy(isSavingInProgress = false) }
                navigateBack()
            }
                .onFailure {
                    Timber.e(it, "Error while saving addresses")
                    mutableUiState.update { it.copy(isSavingInProgress = false) }

                    // Shows the generic error dialog
                    viewModelScope.launch {
                        // Launched in viewModelScope, so this method returns without waiting on
                        // the dialog.
                        showDialog(
                            R.string.error_title_oh_no,
                            R.string.error_message_an_error_occurred
                        )
                    }
                }

        }
    }
}
