/*
 * Shows the lobby screen in Compose, with a modal bottom sheet whose panel is chosen through a
 * shared mutable state. content() collects the view model's locale, countdown, user data and
 * countdown text flows, wraps everything in a context localized to the collected locale, and
 * passes the panel state, a retry counter and this fragment to LobbyContent and LobbySheetContent.
 * Opening the sheet is driven by an effect keyed on that panel state and counter rather than by
 * direct calls from the content.
 */
package com.alrovex.client.bingo.lobby

import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.lobby.LobbyViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lobby.info.LobbyFragmentArgs
import lobby.info.LobbyInfoFragment
import lobby.info.LobbyViewModelFactory
import app.compose.ContextLocal
import timber.log.Timber
import java.util.concurrent.CancellationException

class LobbyFragment : LobbyInfoFragment<LobbyViewModel>(LobbyViewModel::class) {

    lateinit var lobbyViewModelFactory: LobbyViewModel.LobbyEvent

    internal val args: LobbyFragmentArgs by navArgs()

    /**
     * Each read yields a new lambda that builds a fresh LobbyViewModelFactory bound to this
     * fragment.
     */
    override val viewModelFactory: () -> ViewModelProvider.Factory
        get() = {
            LobbyViewModelFactory(this)
        }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun content() {
        val lobbyState by viewModel.localeFlow().collectAsState()
        // Kept as State objects, not delegated, so LobbyContent receives the State and reads its
        // value itself.
        val countdownState = viewModel.countdownStateFlow.collectAsState()
        val userState by viewModel.userDataFlow.collectAsState()
        val countdownText = viewModel.countdownTextFlow.collectAsState()

        val coroutineScope = rememberCoroutineScope()
        val sheetActivated = remember {
            mutableStateOf(LobbyPanel.None)
        }

        // Bumped to relaunch the sheet effect when the same panel is chosen again
        val errorCount = remember {
            mutableStateOf(0)
        }

        val modalBottomSheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val userData = userState
        // Enabled only while the sheet is visible, so a back press hides the sheet while it is
        // shown; sheetActivated is left unchanged.
        BackHandler(modalBottomSheetState.isVisible) {
            coroutineScope.launch { modalBottomSheetState.hide() }
        }

        // A change to either key cancels the running effect and starts a new one.
        LaunchedEffect(sheetActivated.value, errorCount.value) {
            if (sheetActivated.value == LobbyPanel.None) return@LaunchedEffect
            try {
                // Waits 20 ms before show(); if either key changes during the wait, this run is
                // cancelled before the sheet opens.
                delay(20)
                modalBottomSheetState.show()
            } catch (error: CancellationException) {
                Timber.e(error, "Uh Oh, Coroutine cancelled!")
                // Rethrowing keeps cancellation propagating instead of swallowing it.
                throw error
            }
        }

        CompositionLocalProvider(
            ContextLocal.localizedContext provides contextUtils
                .applyLocale(LocalContext.current, lobbyState)
        ) {
            ModalBottomSheetLayout(
                sheetContent = {
                    LobbySheetContent(
                        sheetActivated,
                        coroutineScope,
                        modalBottomSheetState,
                        this@LobbyFragment,
                    ).content(this)
                },
                sheetState = modalBottomSheetState,
                sheetBackgroundColor = Color.Unspecified,
                sheetContentColor = Color.Unspecified
            ) {
                LobbyContent(
                    userData,
                    sheetActivated,
                    errorCount,
                    this@LobbyFragment,
                    countdownState,
                    countdownText,
                ).invoke()
            }
        }
    }

    /**
     * None is the resting value; the sheet effect returns early for it.
     */
    enum class LobbyPanel { Faq, UserActions, None }
}
