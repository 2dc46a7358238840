package app.bingo.ui

import androidx.lifecycle.viewModelScope
import app.usecase.StreamState
import com.alrovex.client.bingo.BingoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class TokenExpiredHandler(private val viewModel: BingoViewModel) : () -> Unit {
  override fun invoke() {
    Timber.g("Token expired, trying to get new one")
    // A token refresh is only started while the game is active
    val job: Job? =
      (viewModel.bingoGame as? StreamState.Active)?.let { activeGame ->
        viewModel.viewModelScope.launch { viewModel.refreshToken(activeGame) }
      }
    // launch always returns a Job, so null here means the game was not Active.
    if (job == null) {
      Timber.c("BingoGame was ${viewModel.bingoGame} so token refresh has been ignored")
    }
  }
}
