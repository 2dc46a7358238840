/*
 * Holds composable lambdas as stored values for the register screen: the continue button content,
 * placeholder texts read from string resources, and a preview that renders RegisterScreen with
 * fixed sample data. Because they are fields of an object, each lambda is created once and reused
 * on every call. The preview wires every callback to an object that does nothing, so interacting
 * with it changes no state.
 */
package app.register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alrovex.client.R
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import validation.Validated

private object RegisterComposables {
    /**
     * Button content runs in RowScope, so it can add siblings laid out in the button's row.
     */
    val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "Continue 👉")
    }

    val firstNamePlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.registration_first_name_placeholder))
    }

    val lastNamePlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.registration_last_name_placeholder))
    }

    val emailPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.registration_email_placeholder))
    }

    val phonePlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.registration_phone_placeholder))
    }

    /**
     * Reads its text from the authentication strings, not the registration ones.
     */
    val passwordPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.authentication_password_placeholder))
    }

    val repeatPasswordPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.registration_repeat_password_placeholder))
    }

    /**
     * Sample form with Denmark (DK, code 45) already marked Valid, phone required and not loading,
     * an email login, and a one-entry country list matching the selected country.
     */
    val registerPreview: @Composable () -> Unit = {
        RegisterScreen(
            state = RegisterForm.Register(
                selectedCountry = Validated(
                    Country(iso2 = "DK", countryPhoneCode = 45),
                    Validated.ValidationState.Valid
                ),
                phoneRequired = true,
                isLoading = false,
            ),
            loginType = LoginType.Email("user@shop.example"),
            countries = listOf(Country(iso2 = "DK", countryPhoneCode = 45)),
            onStateChanged = IgnoreFormUpdate,
            onSubmit = EmptyAction,
            onLinkClick = IgnoreResult,
            onConfirm = IgnoreValue,
            onBackPress = NoOpAction
        )
    }
}
