package com.alrovex.client.bingo.lobby

import androidx.compose.foundation.background
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import customer.Customer
import app.lobby.CountdownState
import lobby.info.LobbyComposableSingletons
import lobby.info.SecondaryThemedSurfaceModifier
import lobby.info.ThemedSurfaceModifier

class LobbyContent(
    private val config: Customer,
    private val lobbyState: MutableState<LobbyFragment.LobbyPanel>,
    private val selectedIndex: MutableState<Int>,
    private val fragment: LobbyFragment,
    private val uiState: State<CountdownState>,
    private val title: State<String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // One colour feeds both the modifier background and Scaffold's backgroundColor, so the two
        // layers show the same shade.
        val color = Color.g
        Scaffold(
            modifier = Modifier
                .background(color)
                .composed(factory = SecondaryThemedSurfaceModifier)
                .composed(factory = ThemedSurfaceModifier(true, true, true)),
            topBar = LobbyHeaderContent(config, lobbyState, selectedIndex, fragment),
            bottomBar = LobbyComposableSingletons.bottomBar,
            backgroundColor = color,
            content = LobbyMainContent(uiState, title, config)
        )
    }
}
