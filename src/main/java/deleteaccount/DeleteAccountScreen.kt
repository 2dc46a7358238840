/*
 * Builds the delete-account screen. DeleteAccountScreen collects the view model's state and passes
 * it to DeleteAccountContent, which shows a title bar, the warning with its button, and a dimmed
 * loading overlay while isLoading is true. Pressing the button opens a confirmation dialog through
 * LocalNavigator. The dialog's OK action launches DeleteAccountCoroutine in the view model's
 * scope, and a successful deletion calls openAccountDeletionConfirmation.
 */
package deleteaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.ui.AppTypography
import app.navigation3.LocalNavigator
import app.ui.showLoadingScreen
import app.ui.TextButton
import app.ui.TitleBarWithNavigation
import com.alrovex.client.R
import com.alrovex.client.menu.ui.accountsettings.deleteaccount.DeleteAccountViewModel
import kotlinx.coroutines.launch

/**
 * Holds no state: it shows the scrollable title and description, and its button only forwards
 * onClick, so any confirmation step is left to the caller.
 */
@Composable
fun DeleteAccountWarning(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
    ) {
        Text(
            text = stringResource(R.string.delete_account_warning_title),
            style = AppTypography.headline,
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.delete_account_warning_description),
            style = AppTypography.body,
        )
        Spacer(modifier = Modifier.weight(1f))
        TextButton(
            text = stringResource(R.string.delete_account_action_delete_account),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 32.dp)
        )
    }
}

@Composable
fun DeleteAccountContent(
    state: DeleteAccountViewState,
    navigateUp: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Navigator from the LocalNavigator composition local, used here only to show the confirmation
    // dialog.
    val dialogController = LocalNavigator.current
    // This scope is tied to this composable's place in the composition, so a pending dialog
    // coroutine is cancelled if the content leaves it.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier,
    ) {
        TitleBarWithNavigation(
            titleText = stringResource(R.string.delete_account_title),
            onNavClick = { navigateUp() },
            pageLayout = AppTypography.toolbarTitle,
        )
        Box {
            DeleteAccountWarning(
                onClick = { coroutineScope.launch {
                    // onConfirm is passed as the OK action, so deletion starts only after the user
                    // confirms in the dialog, not on the first button press.
                    dialogController.showDialog(
                        titleId = R.string.account_settings_action_delete_account,
                        messageId = R.string.delete_account_alert_message,
                        okLabel = R.string.delete_account_alert_confirm_action,
                        onOk = onConfirm,
                    )
                }
                },
            )

            // The overlay is drawn after the warning inside the Box, so it sits on top of the
            // warning while isLoading is true.
            if (state.isLoading) {
                // Dims the content while the deletion is running
                showLoadingScreen(
                    modifier = Modifier.background(Color.Black.copy(alpha = 0.5f)),
                )
            }
        }
    }
}

@Composable
fun DeleteAccountScreen(
    viewModel: DeleteAccountViewModel,
    navigateUp: () -> Unit,
    openAccountDeletionConfirmation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState recomposes on each state emission, so the overlay appears and disappears as
    // DeleteAccountCoroutine flips isLoading.
    val state by viewModel.state.collectAsState()

    DeleteAccountContent(
        state = state,
        onConfirm = {
            viewModel.viewModelScope.launch {
                // This runs in viewModelScope rather than the composition scope, so the deletion
                // keeps running if the screen leaves the composition and is cancelled only when
                // the view model is cleared.
                DeleteAccountCoroutine(viewModel) { openAccountDeletionConfirmation() }
            }
        },
        navigateUp = navigateUp,
        modifier = modifier,
    )
}
