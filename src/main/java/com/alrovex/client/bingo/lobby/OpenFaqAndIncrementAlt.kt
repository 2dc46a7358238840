/*
 * Same as OpenFaqAndIncrement: sets the Faq panel and adds one to the counter; the inner icon uses
 * it.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.runtime.MutableState

class OpenFaqAndIncrementAlt(
	private val sheetMode: MutableState<LobbyFragment.LobbyPanel>,
	private val clickCount: MutableState<Int>
) : () -> Unit {

	override fun invoke() {
		sheetMode.value = LobbyFragment.LobbyPanel.Faq
		clickCount.value += 1
	}
}
