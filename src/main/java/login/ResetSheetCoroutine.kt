/*
 * Closes the country sheet by clearing which field owns it, then suspends until the sheet's hide
 * animation ends.
 */
package login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField

internal class ResetSheetCoroutine(
	private val sheetState:         ModalBottomSheetState,
	private val sheetTypeState:     MutableState<SelectorField?>
) {
	suspend fun invokeSuspend() {
		sheetTypeState.value = null
		sheetState.hide()
	}
}
