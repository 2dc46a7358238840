/*
 * Lays out the lobby screen as a Scaffold: LobbyMainContent supplies the top bar, a shared
 * singleton supplies the bottom bar, and LobbyHeaderContent fills the body from the countdown
 * state and title.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.foundation.background
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import account.Customer
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import app.lobby.CountdownState
import lobby.info.LobbyComposableSingletons

/**
 * Implements a composable lambda type, so an instance can be passed wherever composable content is
 * expected.
 */
class LobbyContent(
    private val config: Customer?,
    private val lobbyState: MutableState<LobbyFragment.LobbyPanel>,
    private val selectedIndex: MutableState<Int>,
    private val fragment: LobbyFragment,
    private val uiState: State<CountdownState>,
    private val title: State<String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The same transparent color goes to both the modifier and backgroundColor, so neither one
        // paints over what lies behind.
        val color = Color.Transparent
        // The body lambda passes the Scaffold's inner padding on to LobbyHeaderContent, and the
        // system bar padding keeps the Scaffold off the status and navigation bars.
        Scaffold(
            modifier = Modifier
                .background(color)
                .statusBarsPadding()
                .navigationBarsPadding(),
            topBar = { LobbyMainContent(config, lobbyState, selectedIndex, fragment).content() },
            bottomBar = LobbyComposableSingletons.bodyContent,
            backgroundColor = color,
            content = { LobbyHeaderContent(uiState, title, config).content(it) }
        )
    }
}
