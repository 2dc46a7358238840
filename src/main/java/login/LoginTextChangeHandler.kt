/*
 * Stores each edit, cursor and selection included, in local state and forwards only its text to
 * onLoginChange.
 */
package login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class LoginTextChangeHandler(
	private val onLoginChange:      (String) -> Unit,
	private val loginState:         MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {

	override fun invoke(value: TextFieldValue) {
		loginState.value = value
		onLoginChange(value.text)
	}

}
