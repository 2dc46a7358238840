/*
 * Holds three fixed composable lambdas for loading or inactive country picker states. Each is a
 * ready-made value that can be passed wherever a `@Composable () -> Unit` is expected.
 */
package app.country

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alrovex.client.domain.model.Country

internal object CountryComposables {

    /**
     * Shows a dark gray progress spinner centered inside a 42dp square.
     */
    val pickerContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier.size(42.dp),
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color.DarkGray,
            )
        }
    }

    /**
     * Renders a disabled picker with no country and a click handler that does nothing.
     */
    val emptyItemContent: @Composable () -> Unit = {
        CountryPicker(
            country = null,
            onClick = NoOpAction,
            enabled = false,
        )
    }

    /**
     * Renders a disabled picker fixed to Denmark with calling code 45 and a do-nothing click.
     */
    val danishItemContent: @Composable () -> Unit = {
        CountryPicker(
            country = Country(
                code = "DK",
                callingCode = 45,
            ),
            onClick = NoOpCallback,
            enabled = false,
        )
    }
}
