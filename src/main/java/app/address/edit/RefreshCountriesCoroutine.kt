/*
 * Suspends while the view model's validator loads; nothing here catches its exceptions, so they
 * reach the caller.
 */
package app.address.edit

import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel

class RefreshCountriesCoroutine(private val viewModel: UserAddressEditViewModel) {
    suspend fun invokeSuspend() {
        viewModel.run {
            validator.load()
        }
    }
}
