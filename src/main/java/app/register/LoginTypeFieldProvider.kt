/*
 * Builds the initial text-field state for the email input from a LoginType.
 */
package app.register

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.alrovex.client.domain.model.LoginType

class LoginTypeFieldProvider(
    private val loginType: LoginType,
) : () -> androidx.compose.runtime.MutableState<TextFieldValue> {
    override fun invoke(): androidx.compose.runtime.MutableState<TextFieldValue> {
        // Only LoginType.Email supplies text; for any other login type the safe cast gives null
        // and orEmpty turns that into empty text.
        val mutableState = mutableStateOf(
            TextFieldValue(
                text = (loginType as? LoginType.Email)?.email.orEmpty(),
            ),
        )
        return mutableState
    }
}
