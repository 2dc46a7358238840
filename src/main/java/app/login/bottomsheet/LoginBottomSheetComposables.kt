/*
 * Holds two composable lambdas. One draws a dark grey spinner centred in a 42dp box. The other
 * renders TitledBottomSheet with a fixed title and subtitle and no-op callbacks, to preview its
 * error layout.
 */
package app.login.bottomsheet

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
import validation.Validated.ValidationState

object LoginBottomSheetComposables {
    /**
     * The spinner is centred inside a fixed 42dp square, so the space it takes stays the same
     * whatever the parent is.
     */
    val boxLambda = @Composable {
        Box(
            modifier = Modifier.size(42.dp)
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.DarkGray
            )
        }
    }

    val errorPreviewLambda = @Composable {
        // This one country is both the validated phone country and the only picker entry, which
        // keeps the form state and the country list in agreement.
        val dummyCountry = Country("DK", 45)
        TitledBottomSheet(
            title = "Oops!",
            subtitle = "Only Yarnly-members earn points. \nPlease login or sign up for free below \ud83d\ude0a",
            viewState = LoginBottomSheetViewState(
                formState = LoginFormState(
                    phoneCountry = Validated(
                        dummyCountry,
                        ValidationState.Valid
                    )
                ),
                countries = listOf(dummyCountry)
            ),
            onLoginChange = {},
            onCountryChange = {},
            onPhoneCountryChange = {},
            onSwitchInputTypeClick = {},
            onLogInClick = {},
            onCloseClick = {},
        )
    }
}
