/*
 * Fetches the next bingo game once when created and, if it is in progress, builds an https URL
 * carrying the session id, user language and auth token, then publishes it with the stream id
 * through a state flow that starts Idle. Any other game state, or a failed token lookup, calls
 * goToMainScreen instead. gameState is shared between init and onResumed: each resume refetches
 * the game and leaves when the result differs from the stored one.
 */
package com.alrovex.client.bingo

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.datasource.AppConfig
import app.either.Either
import app.navigation3.NavigationController
import app.usecase.FetchUserLocaleUseCase
import app.usecase.GetAuthTokenUseCase
import app.usecase.GetNextBingoGameUseCase
import app.usecase.LogoutUseCase
import app.usecase.StreamState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BingoViewModel(
    private val gameSource: GetNextBingoGameUseCase,
    private val authProvider: GetAuthTokenUseCase,
    private val localeProvider: FetchUserLocaleUseCase,
    val baseUrlProvider: LogoutUseCase,
    private val configurationService: AppConfig,
    val navigator: NavigationController,
) : BaseViewModel(), NavigationController by navigator {

    /**
     * Idle until the URL is built; Success holds what the screen needs to show the stream and its
     * interactive page.
     */
    sealed class UiState {
        object Idle : UiState()
        data class Success(val streamId: String, val interactiveUrl: String) : UiState()
    }

    private val mutableState = MutableStateFlow<UiState>(UiState.Idle)
    val state = mutableState.asStateFlow()

    /**
     * Holds the game state fetched in init, not updated by onResumed's fetches.
     */
    var gameState: StreamState? = null

    init {
        viewModelScope.launch {
            gameState = gameSource()

            if (gameState !is StreamState.InProgress) {
                Timber.w(
                    "Bingo game $gameState is not in InProgress state, opening MainActivity",
                )
                goToMainScreen()
                return@launch
            }

            // The local copy lets the cast work, since a mutable property cannot be smart-cast
            // after the check above.
            val gameState = gameState as StreamState.InProgress
            emitInteractiveUri(gameState.streamId, gameState.sessionId)
        }
    }

    suspend fun emitInteractiveUri(streamId: String, sessionId: String) {
        val userLang = localeProvider().language
        // On Left the method returns without emitting, so the state stays Idle while navigation
        // happens.
        val token = when (val either = authProvider()) {
            is Either.Right -> either.value
            is Either.Left -> {
                Timber.e(either.value, "Error when resolving user auth token, opening MainScreen")
                goToMainScreen()
                return
            }
        }
        val url = Uri.Builder()
            .scheme("https")
            .authority(configurationService.getAdvertisingId())
            .appendQueryParameter("session", sessionId)
            .appendQueryParameter("lang", userLang)
            .appendQueryParameter("token", token)
            .build()

        mutableState.emit(
            UiState.Success(
                streamId = streamId,
                interactiveUrl = url.toString(),
            ),
        )
    }

    fun goToMainScreen() {
        // Launching here lets non-suspending callers use it; the alert's callback calls finish on
        // whatever it is given.
        viewModelScope.launch {
            navigator.showAlert { it.finish() }
        }
    }

    override fun onResumed() {
        viewModelScope.launch {
            // The stored state stays null until the first fetch returns; init handles that result.
            if (gameState == null) return@launch
            val nextState = gameSource()
            // Ended or Cancelled always leaves, even when equal to the stored state.
            if (nextState != gameState || nextState is StreamState.Ended || nextState is StreamState.Cancelled) {
                Timber.w(
                    "Bingo Game changed from $gameState to $nextState, opening MainActivity",
                )
                goToMainScreen()
            }
        }
    }
}
