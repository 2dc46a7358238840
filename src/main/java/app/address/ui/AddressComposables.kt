/*
 * Holds the composable content lambdas used by the address actions: one shows the loading screen,
 * and three render the labels for set primary, edit and remove. Being object vals, each lambda is
 * created once and reused wherever it is passed.
 */
package app.address.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.AppTextStyles
import app.ui.showLoadingScreen
import com.alrovex.client.R

object AddressComposables {

    val placeholderLambda: @Composable () -> Unit = {
        showLoadingScreen()
    }

    val primaryLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.my_addresses_set_primary))
    }

    val editLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_addresses_edit_address),
            style = AppTextStyles.bottomSheetAction
        )
    }

    /**
     * The remove label uses its own bottom-sheet style, separate from the edit label's style.
     */
    val removeLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_addresses_remove_address),
            style = AppTextStyles.bottomSheetRemoveAction
        )
    }

}
