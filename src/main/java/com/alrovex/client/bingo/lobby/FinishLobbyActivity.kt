/*
 * Finishes the lobby fragment's host activity; LobbyMainContent uses it.
 */
package com.alrovex.client.bingo.lobby

class FinishLobbyActivity(
	private val fragment: LobbyFragment
) : Function0<Unit> {

	override fun invoke() {
		fragment.requireActivity().finish()
	}

}
