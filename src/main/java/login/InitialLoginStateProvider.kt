/*
 * Supplies the starting login text, taken from the view state, as the init function that
 * LoginScreen passes to rememberSaveable.
 */
package login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

internal class InitialLoginStateProvider(
	private val viewState:          LoginViewState
) : () -> MutableState<TextFieldValue> {

	override fun invoke(): MutableState<TextFieldValue> {
		return mutableStateOf(TextFieldValue(viewState.formState.login.value))
	}

}
