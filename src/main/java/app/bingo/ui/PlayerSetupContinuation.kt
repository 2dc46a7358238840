/*
 * Prepares the Livery player for a successful bingo state. It first initializes Livery for the
 * stream id, then builds options with autoplay, cover resizing and the fullscreen, mute, quality
 * and error controls hidden. Next it registers a listener and creates the player. If
 * initialization throws, it opens the error screen and returns before any player setup.
 */
package app.bingo.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.alrovex.client.bingo.BingoActivity
import com.alrovex.client.bingo.BingoViewModel
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.garleren.livery.LiveryControlsOptions
import tv.garleren.livery.LiveryPlayerOptions
import tv.garleren.livery.LiveryPlayerState
import tv.garleren.livery.LiveryResizeMode

suspend fun BingoActivity.setupPlayer(state: BingoViewModel.UiState.Success) {
  try {
    initializeLivery(streamId = state.streamId)
  } catch (t: Throwable) {
    val viewModel = this.viewModel
    viewModel.viewModelScope.launch { viewModel.openErrorScreen() }

    return
  }

  val controlOptions =
    LiveryControlsOptions.Builder()
      .showFullscreen(false)
      .showMute(false)
      .showQuality(false)
      .showError(false)
      .build()

  val playerOptions =
    LiveryPlayerOptions.Builder()
      .setAutoPlay(true)
      .setControlsOptions(controlOptions)
      .setResizeMode(LiveryResizeMode.COVER)
      .build()

  binding.liveryPlayer.registerListener(
    PlayerEventBridge(
      onPlayerError = { error ->
        Timber.e(error, "Livery Player Error")
      },
      onPlayerStateChanged = { state ->
        when (state) {
          // The loading view is hidden on the first transition to playing, and this listener never
          // shows it again for later states.
          LiveryPlayerState.STATE_PLAYING -> {
            if (binding.loadingView.visibility == View.VISIBLE) {
              binding.loadingView.visibility = View.GONE
            }
          }

          else -> {
            // no-op
          }
        }
      },
    ),
  )

  binding.liveryPlayer.createPlayer(
    playerOptions,
    {},
    {},
  )

}
