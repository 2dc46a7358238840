/*
 * Renders the login form from one snapshot of screen state and wires each form callback to a small
 * action object. Country and phone prefix taps set the sheet type and open the picker through
 * scrollToSelectedCountry. Login edits update the local text state and the outer callback, and the
 * log-in button clears focus first. LoginScreen builds a new instance on each recomposition, so
 * the captured selections belong to that pass.
 */
package login

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import login2.LoginForm

/**
 * Content composable that builds the login form for the login screen.
 */
internal class LoginContentLambda(
	private val viewState:          LoginViewState,
	private val selectedCountry:    Country?,
	private val selectedPhonePrefix: Country,
	private val loginState:         MutableState<TextFieldValue>,
	private val onLoginChange:      (String) -> Unit,
	private val focusManager:       FocusManager,
	private val sheetTypeState:     MutableState<SelectorField?>,
	private val countries:          List<Country>,
	private val coroutineScope:     CoroutineScope,
	private val lazyListState:      androidx.compose.foundation.lazy.LazyListState,
	private val sheetState:         ModalBottomSheetState,
	private val onLogInClick:       () -> Unit
) {

	@Composable
	operator fun invoke() {
		// Sync viewState.login -> local login state
		if (viewState.formState.login.value != loginState.value.text) {
			// When the view state's login differs from the local text, the view state wins and the
			// local value is replaced. The replacement also resets cursor and selection, so edits
			// must reach onLoginChange to keep the two equal.
			loginState.value = TextFieldValue(viewState.formState.login.value)
		}

		LoginForm(
			inputType = viewState.formState.loginType,
			login = loginState.value,
			selectedCountry = selectedCountry,
			selectedPhoneCountry = selectedPhonePrefix,
			onLoginChange = remember(loginState, onLoginChange) {
							// Remembered per loginState and onLoginChange, so the handler keeps
							// its identity across recompositions.
							LoginTextChangeHandler(
								onLoginChange = onLoginChange,
								loginState = loginState
							)
						},
			onSelectCountryClick = 
				SelectCountryAction(
					focusManager = focusManager,
					sheetTypeState = sheetTypeState,
					selectedCountry = selectedCountry,
					selectedPhonePrefix = selectedPhonePrefix,
					countries = countries,
					coroutineScope = coroutineScope,
					lazyListState = lazyListState,
					sheetState = sheetState
				),
			onSelectPhoneCountryClick = 
				SelectPhonePrefixAction(
					focusManager = focusManager,
					sheetTypeState = sheetTypeState,
					selectedCountry = selectedCountry,
					selectedPhonePrefix = selectedPhonePrefix,
					countries = countries,
					coroutineScope = coroutineScope,
					lazyListState = lazyListState,
					sheetState = sheetState
				),
			onLogInClick = 
				DismissSheetAction(
					focusManager = focusManager,
					onDismissed = onLogInClick
				),
			isError = viewState.isError
		)
	}
}
