/*
 * Shows an icon button whose tap opens, through the activity's navigator, a bottom sheet holding
 * an exit dialog: logout, cancel (which dismisses the sheet), or exit (which finishes the
 * activity).
 */
package app.bingo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewModelScope
import app.ui.ExitDialog
import app.ui.IconButton
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.bingo.BingoActivity
import kotlinx.coroutines.launch

@Composable
fun AvatarContent(activity: BingoActivity) {
    val scope = rememberCoroutineScope()
    IconButton(onClick = { scope.launch { activity.showExitDialog() } })
}

private suspend fun BingoActivity.showExitDialog() {
    navigator.showBottomSheet { bottomSheet ->
        bottomSheet.setContent { bottomSheet.openCommerceScreen(this@showExitDialog) }
    }
}

@Composable
private fun LegacyBottomSheetFragment.openCommerceScreen(activity: BingoActivity) {
    val viewModel = activity.viewModel
    ExitDialog(
        logout = {
            viewModel.viewModelScope.launch {
                // Runs in the view model's scope, so it is not tied to the sheet's composition;
                // baseUrlProvider is called before home is shown.
                viewModel.baseUrlProvider()
                viewModel.navigator.showHome { it.finish() }
            }
        },
        cancel = this::dismiss,
        exitBingo = { activity.finish() },
    )
}
