/*
 * Suspend callback that hides the modal bottom sheet and returns only after the hide finishes, so
 * it must run inside a coroutine.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
class LobbyLoadEffect(
    private val sheetState: ModalBottomSheetState
) : suspend () -> Unit {

    override suspend fun invoke() {
        sheetState.hide()
    }
}
