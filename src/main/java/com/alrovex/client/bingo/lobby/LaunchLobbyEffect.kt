/*
 * Cancel callback for the exit dialog that hides the bottom sheet by launching a coroutine on the
 * given scope.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class LaunchLobbyEffect(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // LobbyLoadEffect only suspends on hiding the sheet, so this does the same as
            // CloseSheetLauncher.
            LobbyLoadEffect(sheetState).invoke()
        }
    }
}
