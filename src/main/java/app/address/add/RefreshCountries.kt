/*
 * Reloads countries by suspending on the view model's addressUpdater.load call.
 */
package app.address.add

import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel

class RefreshCountries(private val viewModel: UserAddressAddViewModel) {

    suspend fun refresh() {
        viewModel.addressUpdater.load()
    }
}
