/*
 * Click callback that finishes the activity hosting the lobby fragment.
 */
package com.alrovex.client.bingo.lobby

class FinishHostActivity(
    private val fragment: LobbyFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
