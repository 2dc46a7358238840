/*
 * Opens the picker for the phone prefix field. It clears focus, marks that field as the sheet's
 * owner, then calls scrollToSelectedCountry to scroll to selectedPhonePrefix and show the sheet.
 * The same mark makes the picker show phone codes.
 */
package login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

internal class SelectPhonePrefixAction(
	private val focusManager:       FocusManager,
	private val sheetTypeState:     MutableState<SelectorField?>,
	private val selectedCountry:    Country?,
	private val selectedPhonePrefix: Country?,
	private val countries:          List<Country>,
	private val coroutineScope:     CoroutineScope,
	private val lazyListState:      androidx.compose.foundation.lazy.LazyListState,
	private val sheetState:         ModalBottomSheetState
) : () -> Unit {

	override fun invoke() {
		focusManager.clearFocus(true)
		// Set before the scroll call. With PhonePrefix, scrollToSelectedCountry uses
		// selectedPhonePrefix and ignores selectedCountry.
		sheetTypeState.value = SelectorField.PhonePrefix
		scrollToSelectedCountry(
			country = selectedCountry,
			phoneCountry = selectedPhonePrefix,
			countries = countries,
			coroutineScope = coroutineScope,
			sheetTypeState = sheetTypeState,
			lazyListState = lazyListState,
			sheetState = sheetState
		)
	}

}
