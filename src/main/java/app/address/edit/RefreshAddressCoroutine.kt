/*
 * Suspends while the saver's repository refreshes the address whose id comes from the view model's
 * current navigation arguments.
 */
package app.address.edit

import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel

class RefreshAddressCoroutine(private val viewModel: UserAddressEditViewModel) {
    suspend fun invokeSuspend() {
        viewModel.run {
            val addressId = navArgs.value.addressId
            saver.addressRepository.refreshAddress(addressId)
        }
    }
}
