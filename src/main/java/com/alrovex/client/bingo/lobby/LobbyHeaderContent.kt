/*
 * Shows the countdown header, filling the available width inside the padding it is given. It reads
 * the countdown and next-game title from Compose State, so a change to either recomposes the
 * header. The player's first name comes from the optional customer.
 */
package com.alrovex.client.bingo.lobby

import account.Customer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.lobby.CountdownContent
import app.lobby.CountdownState

class LobbyHeaderContent(
	private val state: State<CountdownState>,
	private val title: State<String>,
	private val lobby: Customer?
) {

	@Composable
	fun content(
		it: PaddingValues
	) {

		// The padding comes from the caller and is applied to the whole column.
		val modifier = Modifier.fillMaxWidth(1.0f).padding(it)

		Column(
			modifier = modifier
		) {
			Box(
				modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxHeight(1.0f)
			) {
				// Reading the value of each State here subscribes this composable to it.
				CountdownContent(
					countdownState = state.value,
					nextGame = title.value,
					userName = lobby?.firstName ?: ""
				)
			}
		}
	}
}
