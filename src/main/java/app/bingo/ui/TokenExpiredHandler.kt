/*
 * Handles token expiry by starting the view model's tokenExpiredCoroutine for the in-progress
 * game. The nullable job records whether that happened: a null job means gameState was something
 * else, which is only logged as a warning.
 */
package app.bingo.ui

import androidx.lifecycle.viewModelScope
import app.usecase.StreamState
import com.alrovex.client.bingo.BingoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class TokenExpiredHandler(private val viewModel: BingoViewModel) : () -> Unit {
  override fun invoke() {
    Timber.d("Token expired, trying to get new one")
    // A token refresh is only started while the game is active
    val job: Job? =
      (viewModel.gameState as? StreamState.InProgress)?.let { activeGame ->
        viewModel.viewModelScope.launch { viewModel.tokenExpiredCoroutine(activeGame) }
      }
    if (job == null) {
      Timber.w("BingoGame was ${viewModel.gameState} so token refresh has been ignored")
    }
  }
}
