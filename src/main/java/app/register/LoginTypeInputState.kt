/*
 * Supplies the starting text field state for a registration input.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.alrovex.client.domain.model.LoginType

// Create initial state based on login type
private class LoginTypeInputState(
    private val loginType: LoginType
) : () -> MutableState<TextFieldValue> {
    override fun invoke(): MutableState<TextFieldValue> = mutableStateOf(
        TextFieldValue(
            text = (loginType as? LoginType.Phone)?.phone ?: ""
        )
    )
}
