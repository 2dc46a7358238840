package app.address.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.LoadingIndicator
import app.ui.TextStyles
import com.alrovex.client.R

/**
 * Labels are object-level vals, so every caller gets the same lambda instance rather than a new
 * one per call.
 */
object AddressComposables {

    val placeholderLambda: @Composable () -> Unit = {
        LoadingIndicator()
    }

    /**
     * Unlike the edit and remove labels, this one uses the default Text style.
     */
    val primaryLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.my_addresses_set_primary))
    }

    val editLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_addresses_edit_address),
            style = TextStyles.editActionStyle
        )
    }

    val removeLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_addresses_remove_address),
            style = TextStyles.removeActionStyle
        )
    }

}
