/*
 * Builds the saved-addresses screen from a view model's state flow. MyAddressesScreen collects
 * uiState and hands it, with callbacks that route retry and dismiss back to the view model, to the
 * stateless MyAddressesContent. That content lays out a scaffold holding an error snackbar, a
 * title bar and a Box of sections for the list, the empty state, the error and loading, each shown
 * by its own flag in the state. Tapping an address's options opens a bottom sheet built from
 * MyAddressesBottomSheet through the caller-supplied showBottomSheet.
 */
package app.address.ui

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import addresslist.MyAddressesUiState
import app.address.model.Address
import app.addresses.AddressListScreen
import app.dialog.MessageCardRes
import app.error2.GenericErrorScreen
import app.navigation3.Navigable
import app.ui.AppColors3
import app.ui.TitleBarWithNavigation
import app.ui.snackbar.AppSnackbar
import com.alrovex.client.R
import com.alrovex.client.menu.ui.settings.address.list.MyAddressesViewModel

@Composable
fun MyAddressesScreen(
    viewModel: MyAddressesViewModel,
    onBackClick: () -> Unit,
    onAddAddressClick: () -> Unit,
    onAddressClick: (Address) -> Unit,
    onAddressEditClick: (Address) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit
) {
    // collectAsState recomposes this screen on every new uiState emission, so each of the flags
    // below follows the view model.
    val viewState by viewModel.uiState.collectAsState()
    MyAddressesContent(
        viewState = viewState,
        onBackClick = onBackClick,
        onRetryClick = { viewModel.onRetryClick() },
        onDismissErrorClick = { viewModel.dismissError() },
        onAddAddressClick = onAddAddressClick,
        onAddressClick = onAddressClick,
        onAddressEditClick = onAddressEditClick,
        showBottomSheet = showBottomSheet
    )
}

@Composable
fun MyAddressesContent(
    viewState: MyAddressesUiState,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit,
    onDismissErrorClick: () -> Unit,
    onAddAddressClick: () -> Unit,
    onAddressClick: (Address) -> Unit,
    onAddressEditClick: (Address) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit
) {
    // The scaffold state is remembered so the snackbar host survives recomposition, and
    // AppSnackbar uses that same host.
    val scaffoldState = rememberScaffoldState()

    Scaffold(scaffoldState = scaffoldState) {
        // Dismissing the snackbar clears the error through onDismissErrorClick, while its action
        // retries the same way the full error screen does.
        AppSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            show = viewState.showErrorSnackbar,
            message = stringResource(R.string.error_refresh_data),
            actionLabel = stringResource(R.string.button_try_again),
            onDismissed = onDismissErrorClick,
            onActionPerformed = onRetryClick
        )
        Column {
            TitleBarWithNavigation(stringResource(R.string.my_addresses_title), onBackClick)
            Divider(color = AppColors3.Divider.Light, thickness = 0.5.dp)
            // The Box stacks its sections in the same place, and any whose flags are true at the
            // same time are drawn over one another in declaration order.
            Box {
                androidx.compose.animation.AnimatedVisibility(viewState.showAddresses) {
                    val addresses = viewState.addresses
                    // The showAddresses flag alone does not guarantee a list, so nothing is
                    // rendered while addresses is still null.
                    if (addresses != null) {
                        // Opens the options bottom sheet for the given address
                        val onShowAddressOptions = remember(showBottomSheet, onAddressEditClick) {
                            { userAddress: Address ->
                                showBottomSheet { bottomSheetStateWrapper ->
                                    val context = LocalContext.current
                                    // The arguments map positionally to onSelect, onEdit and
                                    // onRemove. Only the edit slot forwards the tapped address,
                                    // through onAddressEditClick. The context is read inside the
                                    // sheet's composable content.
                                    MyAddressesBottomSheet(
                                        this,
                                        {
                                            Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
                                        },
                                        { onAddressEditClick(userAddress) },
                                        {
                                            Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
                                        },
                                        bottomSheetStateWrapper
                                    )
                                }
                            }
                        }
                        // onShowAddressOptions is remembered with showBottomSheet and
                        // onAddressEditClick as keys, so the list gets the same lambda across
                        // recompositions unless one of them changes.
                        AddressListScreen(addresses, onAddAddressClick, onAddressClick, onShowAddressOptions)
                    }
                }
                // The empty-state button reuses onAddAddressClick, so it leads to the same add
                // flow as the list's own add action.
                androidx.compose.animation.AnimatedVisibility(viewState.showEmpty) {
                    MessageCardRes(
                        titleRes = R.string.my_addresses_no_saved_addresses_yet,
                        messageRes = R.string.my_addresses_save_addresses,
                        iconRes = R.drawable.ic_my_addresses_empty_yarn,
                        buttonTextRes = R.string.my_addresses_add_address,
                        buttonIconRes = R.drawable.ic_baseline_add_24,
                        onButtonClick = onAddAddressClick
                    )
                }
                // This full-screen error and the snackbar both retry through the same
                // onRetryClick.
                androidx.compose.animation.AnimatedVisibility(viewState.showErrorScreen) {
                    GenericErrorScreen(onRetryClick)
                }
                // Declared last, the spinner draws above any other section that is visible at the
                // same time.
                androidx.compose.animation.AnimatedVisibility(viewState.showLoading) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Wraps ContentComposable in a white Surface so the sheet has an opaque background. It renames the
 * callbacks, so onSelect becomes handleSetPrimary, onEdit becomes handleEdit and onRemove becomes
 * handleRemove, and it passes navigable through unchanged.
 */
@Composable
fun MyAddressesBottomSheet(
    scope: ColumnScope,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    navigable: Navigable
) {
    Surface(color = Color.White) {
        ContentComposable(
            navigable = navigable,
            handleEdit = onEdit,
            handleRemove = onRemove,
            handleSetPrimary = onSelect
        )
    }
}
