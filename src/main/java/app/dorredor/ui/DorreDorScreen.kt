/*
 * Builds the account menu screen. DorreDorScreen collects the view model's state and wires logout,
 * retry and dismiss to it, then hands everything to AccountContent, which renders a snackbar and a
 * scrolling column of profile card, menu rows and settings. State flows one way from
 * viewModel.state into AccountContent, and user actions flow back only through the passed lambdas.
 * Logout runs in the view model's scope, but it reports errors through an ErrorDialogLauncher
 * bound to the composition's coroutine scope and the current navigator.
 */
package app.dorredor.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.alrovex.client.R
import com.alrovex.client.menu.ui.dorredor.DorreDorViewModel
import account.AccountViewState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import kotlinx.coroutines.launch
import app.navigation3.LocalNavigator
import app.ui.snackbar.AppSnackbar
import app.ui.AppColors3

@Composable
fun DorreDorScreen(
    viewModel: DorreDorViewModel,
    openMyOrders: () -> Unit,
    openMyPoints: () -> Unit,
    openWishList: () -> Unit,
    openPortfolio: () -> Unit,
    openPersonalInformation: () -> Unit,
    openMyAddresses: () -> Unit,
    openAccountSettings: () -> Unit
) {
    // collectAsState recomposes the screen each time the state flow emits, and the delegate reads
    // its latest value.
    val state by viewModel.state.collectAsState()

    val dialogs = LocalNavigator.current
    // This scope is tied to this composition and is cancelled when DorreDorScreen leaves it, so
    // error dialogs launched through it stop with the screen.
    val coroutineScope = rememberCoroutineScope()

    AccountContent(
        state,
        openMyOrders,
        openMyPoints,
        openWishList,
        openPortfolio,
        openPersonalInformation,
        openMyAddresses,
        openAccountSettings,
        onLogOut = {
            viewModel.viewModelScope.launch {
                // Logout runs in viewModelScope, so it outlives this composition, while the error
                // callback it receives launches dialogs in the composition's scope.
                logOutCoroutine(viewModel, ErrorDialogLauncher(coroutineScope, dialogs))
            }
        },
        onRetry = viewModel::onRetryClick,
        onDismiss = viewModel::dismissFetchingError
    )
}

/**
 * AccountContent takes only state and callbacks, with no view model, so it can render any
 * AccountViewState.
 */
@Composable
fun AccountContent(
    state: AccountViewState,
    openMyOrders: () -> Unit,
    openMyPoints: () -> Unit,
    openWishList: () -> Unit,
    openPortfolio: () -> Unit,
    openPersonalInformation: () -> Unit,
    openMyAddresses: () -> Unit,
    openAccountSettings: () -> Unit,
    onLogOut: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    // This navigator and scope are separate from those in DorreDorScreen and serve only the logout
    // dialog wrapper below.
    val dialogs = LocalNavigator.current
    val coroutineScope = rememberCoroutineScope()

    val scaffoldState = rememberScaffoldState()

    Scaffold(scaffoldState = scaffoldState) {
        // state.showFetchingError drives the snackbar; its action calls onRetry and dismissing it
        // calls onDismiss.
        AppSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            show = state.showFetchingError,
            message = stringResource(R.string.error_refresh_data),
            actionLabel = stringResource(R.string.button_try_again),
            onActionPerformed = onRetry,
            onDismissed = onDismiss
        )
        // verticalScroll lets the rows extend past the screen height, and fillMaxSize with the
        // background colour fills the area behind short content.
        Column(
            modifier = Modifier
                .background(AppColors3.Background.Value)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            ProfileCard(state.userDetails)
            MenuItem(
                title = stringResource(R.string.my_alrovex_my_orders),
                subtitle = stringResource(R.string.my_alrovex_my_orders_subtitle),
                icon = 2131231306,
                onClick = openMyOrders
            )
            Divider()
            MenuItem(
                title = stringResource(R.string.my_alrovex_my_points),
                subtitle = stringResource(R.string.my_alrovex_my_points_subtitle),
                icon = 2131231307,
                onClick = openMyPoints
            )
            Divider()
            // onLogOut is not called directly here. It goes in wrapped in a LaunchLogOutDialog
            // that uses this composable's scope and navigator.
            DorreDorSettings(
                state.showUserDetails,
                openPersonalInformation,
                openMyAddresses,
                openAccountSettings,
                LaunchLogOutDialog(coroutineScope, dialogs, onLogOut)
            )
            // The spacer leaves 64.dp of empty room below the last settings row at the end of the
            // scroll.
            Spacer(Modifier.height(64.dp))
        }
    }
}
