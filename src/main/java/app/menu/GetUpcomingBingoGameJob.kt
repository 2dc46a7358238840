package app.menu

import app.usecase.StreamState
import com.alrovex.client.R
import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.update
import java.time.format.DateTimeFormatter

/**
 * Fetches upcoming Bingo game information.
 *
 * Calls [MenuViewModel.appConfig] to get the next scheduled bingo game,
 * then formats the game date/time if it's an [app.usecase.StreamState.InFuture] status.
 * This shows "Next game starts on [date]" in the Bingo menu item.
 */
suspend fun getUpcomingBingoGameJob(viewModel: MenuViewModel) {
    val bingoGameResult = viewModel.appConfig.invoke()
    // Only a future game gets a formatted date. For any other result, bingoGameFormattedDate keeps its
    // previous value.
    if (bingoGameResult is StreamState.InFuture) {
        // The pattern comes from a string resource, so each translation sets its own date layout.
        val nextGameDate = DateTimeFormatter.ofPattern(viewModel.stringsRepository.getString(R.string.lobby_countdown_datetime_format))
            .format(bingoGameResult.startTime)
        // Both branches clear refreshingData once the result arrives.
        viewModel.mutableState.update {
            it.copy(bingoGameResult = bingoGameResult, bingoGameFormattedDate = nextGameDate, refreshingData = false)
        }
    } else {
        viewModel.mutableState.update {
            it.copy(bingoGameResult = bingoGameResult, refreshingData = false)
        }
    }
}
