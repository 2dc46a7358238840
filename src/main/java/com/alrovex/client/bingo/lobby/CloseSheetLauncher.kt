/*
 * Hides a modal bottom sheet from an ordinary click callback by starting the suspending hide on
 * the given coroutine scope.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class CloseSheetLauncher(
	private val scope: CoroutineScope,
	private val sheetState: ModalBottomSheetState
) : () -> Unit {

	override fun invoke() {
		// The hide call suspends while the sheet animates away, so it needs a coroutine.
		scope.launch {
			sheetState.hide()
		}
	}
}
