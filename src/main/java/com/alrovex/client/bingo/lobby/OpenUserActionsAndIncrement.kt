/*
 * Name-button callback that sets the UserActions panel and adds one to the click counter, so 0
 * becomes 1.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.runtime.MutableState

class OpenUserActionsAndIncrement(
	private val sheetMode: MutableState<LobbyFragment.LobbyPanel>,
	private val clickCount: MutableState<Int>
) : () -> Unit {

	override fun invoke() {
		sheetMode.value = LobbyFragment.LobbyPanel.UserActions
		clickCount.value += 1
	}
}
