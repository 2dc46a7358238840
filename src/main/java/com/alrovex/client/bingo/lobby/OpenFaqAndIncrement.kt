/*
 * Click callback that sets the sheet mode to Faq and adds one to the shared click counter, so 2
 * becomes 3.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.runtime.MutableState

class OpenFaqAndIncrement(
	private val sheetMode: MutableState<LobbyFragment.LobbyPanel>,
	private val clickCount: MutableState<Int>
) : () -> Unit {

	override fun invoke() {
		sheetMode.value = LobbyFragment.LobbyPanel.Faq
		clickCount.value += 1
	}
}
