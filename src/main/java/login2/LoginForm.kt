/*
 * Renders a white rounded card holding a country picker and one login text field whose label,
 * error text, keyboard type and leading phone-country selector all follow inputType. It keeps no
 * state of its own: values arrive as parameters and every edit or click leaves through a callback,
 * so the caller must pass back the TextFieldValue it gets from onLoginChange for typing to appear.
 * The picker click and the keyboard Done action both clear focus before calling out, which
 * dismisses the soft keyboard first.
 */
package login2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import app.auth2.CountrySelector
import app.country.CountryPicker
import app.ui.AppTextStyles
import ui.error.ErrorIcon
import app.ui.outlinedTextField
import com.alrovex.client.R
import com.alrovex.client.domain.model.Country

@Composable
fun LoginForm(
    inputType: LoginType2,
    login: TextFieldValue,
    selectedCountry: Country?,
    selectedPhoneCountry: Country,
    onLoginChange: (TextFieldValue) -> Unit,
    onSelectCountryClick: () -> Unit,
    onSelectPhoneCountryClick: () -> Unit,
    onLogInClick: () -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
) {
    // RoundedCornerShape(8) is a percentage of the shorter side, so a 300 by 200 card gets corners
    // with a radius of 16.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8),
        color = Color.White,
    ) {
        // Read once here so the picker click and the Done action share the same focus manager.
        val focus = LocalFocusManager.current
        Column {
            // Forcing the clear takes focus off the field even if it would refuse, so the keyboard
            // is gone before the caller opens the country selection.
            CountryPicker(
                modifier = Modifier.fillMaxWidth(),
                country = selectedCountry,
                onClick = {
                    focus.clearFocus(force = true)
                    onSelectCountryClick()
                },
            )
            // The error icon sits between the picker and the field only while isError is true.
            if (isError) ErrorIcon()
            // Modifier.align is available because this call sits inside the Column's scope.
            outlinedTextField(
                value = login,
                onValueChange = onLoginChange,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                textStyle = AppTextStyles.fieldText,
                label = {
                    Text(
                        stringResource(
                            when (inputType) {
                                // These when blocks are exhaustive over LoginType2, so a new enum
                                // value will not compile until each one handles it.
                                LoginType2.Email -> R.string.registration_email_placeholder
                                LoginType2.Phone -> R.string.registration_phone_placeholder
                            }
                        )
                    )
                },
                supportingText = if (isError) stringResource(
                    when (inputType) {
                        // The same isError flag picks the message, which matches the current input
                        // type; when there is no error, supportingText is null.
                        LoginType2.Email -> R.string.error_validation_email
                        LoginType2.Phone -> R.string.error_validation_phone
                    }
                ) else null,
                leadingIcon = {
                    if (inputType == LoginType2.Phone) {
                        // Only Phone mode gets a leading selector; for Email the lambda emits
                        // nothing.
                        CountrySelector(
                            selectedCountry = selectedPhoneCountry,
                            onClick = onSelectPhoneCountryClick,
                        )
                    }
                },
                keyboardActions = KeyboardActions(
                    onDone = {
                        focus.clearFocus(force = true)
                        onLogInClick()
                    }
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = when (inputType) {
                        LoginType2.Email -> KeyboardType.Email
                        // Phone uses a digit keyboard because the "+" and the country code are not
                        // typed; LoginFormState adds them from phoneCountry before validating.
                        LoginType2.Phone -> KeyboardType.Number
                    },
                    imeAction = ImeAction.Done,
                )
            )
        }
    }
}
