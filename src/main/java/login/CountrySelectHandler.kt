/*
 * Handles a tap on a country in the picker sheet. It starts closing the sheet and sends the chosen
 * country to the callback for whichever field opened it.
 */
package login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CountrySelectHandler(
	private val coroutineScope:     CoroutineScope,
	private val onCountrySelected:  (Country) -> Unit,
	private val onPhoneCountrySelected: (Country) -> Unit,
	private val sheetTypeState:     MutableState<SelectorField?>,
	private val sheetState:         ModalBottomSheetState
) : (Country) -> Unit {

	override fun invoke(country: Country) {
		// The type is read before the reset coroutine is launched, because that coroutine sets the
		// type to null. With no type recorded, the tap only closes the sheet.
		val type = getSheetType(sheetTypeState)
		coroutineScope.launch { ResetSheetCoroutine(sheetState, sheetTypeState).invokeSuspend() }
		when (type) {
			SelectorField.Country -> onCountrySelected(country)
			SelectorField.PhonePrefix -> onPhoneCountrySelected(country)
			else -> Unit
		}
	}

}
