/*
 * Holds preview content for the login screen. One preview is a white progress spinner centred in a
 * 42 dp box. The other is the full login screen, given a fixed view state with Denmark as the only
 * country and a no-op handler for each callback. The two lambdas wrap the invoke objects so they
 * can be handed around as composable content.
 */
package login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alrovex.client.domain.model.Country
import login2.LoginFormState
import validation.Validated

object LoginComposables {
    val boxPreviewContent: @Composable () -> Unit = @Composable {
        LoginBoxComposable()
    }

    val formPreviewContent: @Composable () -> Unit = @Composable {
        LoginFormComposable()
    }

    object LoginBoxComposable {
        @Composable
        operator fun invoke() {
            // The fixed 42 dp size gives the spinner a known area, and Alignment.Center keeps it
            // in the middle of that area.
            Box(modifier = Modifier.size(42.dp)) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.White)
            }
        }
    }

    object LoginFormComposable {
        @Composable
        operator fun invoke() {
            // The country field is explicitly marked Valid, while phoneCountry takes Validated's
            // default state. Every callback is a no-op, so interacting with the preview changes
            // nothing.
            LoginScreen(
                viewState = LoginViewState(
                    countries = listOf(Country(iso2 = "DK", countryPhoneCode = 45)),
                    formState = LoginFormState(
                        country = Validated(Country(iso2 = "DK", countryPhoneCode = 45), Validated.ValidationState.Valid),
                        phoneCountry = Validated(Country(iso2 = "DK", countryPhoneCode = 45)),
                    )
                ),
                onLoginChange = NoOpStringHandler,
                onCountryChange = NoOpCountryClickHandler,
                onPhoneCountryChange = NoOpCountryDismissHandler,
                onSwitchInputTypeClick = EmptyAction,
                onLogInClick = EmptyActionAlt
            )
        }
    }
}
