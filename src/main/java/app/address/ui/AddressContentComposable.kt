/*
 * Renders a column of three clickable list rows: set primary, edit and remove. Their labels come
 * from AddressComposables. Each row first calls navigable.dismiss() and only then runs its
 * matching callback. This way the dismissal is requested before the chosen action starts.
 */
package app.address.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation3.Navigable

/**
 * The opt-in is needed because this ListItem is marked experimental in the Material library.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContentComposable(
    navigable: Navigable,
    handleEdit: () -> Unit,
    handleRemove: () -> Unit,
    handleSetPrimary: () -> Unit
) {
    Column {
        // Padding is applied after clickable, so the click area also covers the 4dp vertical and
        // 8dp horizontal padding.
        ListItem(
            modifier = Modifier
                .clickable(onClick = {
                    navigable.dismiss()
                    handleSetPrimary()
                })
                .padding(vertical = 4.dp, horizontal = 8.dp),
            text = AddressComposables.primaryLabelLambda
        )

        ListItem(
            modifier = Modifier
                .clickable(onClick = {
                    navigable.dismiss()
                    handleEdit()
                })
                .padding(vertical = 4.dp, horizontal = 8.dp),
            text = AddressComposables.editLabelLambda
        )
        // The remove row has the same dismiss-then-callback order as the other rows. Only its
        // label style differs.
        ListItem(
            modifier = Modifier
                .clickable(onClick = {
                    navigable.dismiss()
                    handleRemove()
                })
                .padding(vertical = 4.dp, horizontal = 8.dp),
            text = AddressComposables.removeLabelLambda
        )
    }
}
