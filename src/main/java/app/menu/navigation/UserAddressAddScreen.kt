/*
 * Renders the add-address destination with a Hilt view model; popping back leaves the screen, and
 * the held content function is passed through as showBottomSheet.
 */
package app.menu.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.hilt.navigation.compose.hiltViewModel
import app.address.add.addressAddContent
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel
import app.navigation3.Navigable

/**
 * content receives a composable ColumnScope block that is given a Navigable; this class only
 * forwards it to addressAddContent.
 */
class UserAddressAddScreen(
    val navigator: NavController,
    val content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<UserAddressAddViewModel>()

        addressAddContent(
            viewModel = viewModel,
            popBack = AddressAddPopBackStack(navigator),
            showBottomSheet = content,
        )
    }
}
