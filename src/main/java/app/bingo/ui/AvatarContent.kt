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
private fun AvatarContent(activity: BingoActivity) {
    val scope = rememberCoroutineScope()
    // showExitDialog suspends, so it runs in a scope tied to this composable's lifetime.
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
        navigateAction = {
            viewModel.viewModelScope.launch {
                viewModel.baseUrlProvider()
                viewModel.navigator.openCommerceScreen { finish() }
            }
        },
        cancelAction = this::dismiss,
        okAction = { activity.finish() },
        isLoading = false,
    )
}
