/*
 * Saves a new address built from the form's UserAddressModifyModel through the view model's
 * address repository. It sets saving to true before the call and clears it on both success and
 * failure. On success it navigates back; on failure it sets error to ModifyState.Empty, which
 * makes the screen show its error dialog.
 */
package app.address.add

import app.address.UserAddressModifyModel
import app.address.model.AddAddressModel
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class UserClickedSave(
    private val viewModel: UserAddressAddViewModel,
    private val modifyModel: UserAddressModifyModel
) {
    suspend fun save(scope: CoroutineScope) {
        viewModel.mutableUiState.update {
            it.copy(
                saving = true
            )
        }
        // runCatching also catches the IllegalArgumentException that requireNotNull throws when no
        // country is chosen. A missing countryId therefore takes the failure path instead of
        // crashing.
        runCatching {
            viewModel.addressStore.addressRepository.addAddress(
                AddAddressModel(
                    isPrimary = modifyModel.isPrimary,
                    firstName = modifyModel.firstName,
                    lastName = modifyModel.lastName,
                    address = modifyModel.address,
                    postal = modifyModel.postalCode,
                    city = modifyModel.city,
                    countryId = requireNotNull(modifyModel.countryId)
                )
            )
        }.onSuccess {
            viewModel.mutableUiState.update {
                it.copy(
                    saving = false
                )
            }
            // Navigation happens only after the saving flag is cleared, so the saving message is
            // not left set.
            viewModel.navigateBack()
        }.onFailure {
            viewModel.mutableUiState.update {
                it.copy(
                    saving = false,
                    error = ModifyState.Empty
                )
            }
        }
    }
}
