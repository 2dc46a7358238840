/*
 * Chooses the bottom-sheet body from the shared sheet mode. The Open callbacks set this mode, so
 * it decides which panel appears. Faq gets a cancel that hides the sheet. UserActions gets logout
 * through the view model, cancel that hides the sheet, and exit that finishes the activity. None
 * draws a 1dp spacer.
 */
package com.alrovex.client.bingo.lobby

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import lobby.info.FaqSheet
import lobby.info.LobbyExitDialog

@OptIn(ExperimentalMaterialApi::class)
class LobbySheetContent(
	private val sheetMode: MutableState<LobbyFragment.LobbyPanel>,
	private val scope: CoroutineScope,
	private val sheetState: ModalBottomSheetState,
	private val fragment: LobbyFragment
) {
	@Composable
	fun content(
		sheetScope: ColumnScope
	) {
		// The ColumnScope comes from the sheet and is put in scope for the panel composables.
		with(sheetScope) {
			when (sheetMode.value) {
				LobbyFragment.LobbyPanel.Faq -> {
					FaqSheet(
						cancel = CloseSheetLauncher(scope, sheetState)
					)
				}
				LobbyFragment.LobbyPanel.UserActions -> {
					LobbyExitDialog(
						logout = LaunchUserActions(fragment),
						cancel = LaunchLobbyEffect(scope, sheetState),
						exitBingo = FinishHostActivity(fragment)
					)
				}
				LobbyFragment.LobbyPanel.None -> {
					// The sheet body still gets a 1dp item when no panel is chosen.
					Spacer(Modifier.height(1.dp))
				}
			}
		}
	}
}
