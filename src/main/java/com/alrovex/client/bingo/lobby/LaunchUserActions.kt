/*
 * Logout callback that runs the lobby view model's logout in the view model's own scope.
 */
package com.alrovex.client.bingo.lobby

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.lobby.LobbyViewModel

class LaunchUserActions(
    private val fragment: LobbyFragment,
) : Function0<Unit> {
    override fun invoke() {
        // The cast throws if the fragment's view model is not a LobbyViewModel.
        val viewModel = fragment.viewModel as LobbyViewModel
        viewModel.viewModelScope.launch {
            viewModel.logout()
        }
    }
}
