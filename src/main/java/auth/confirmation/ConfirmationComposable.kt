/*
 * Defines a top-level composable lambda for the confirmation screen's heading: a full-width
 * column, inset 16dp on each side, with content stacked from the top and centred horizontally.
 */
package auth.confirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.ScreenHeader
import app.ui.AppTypography as AppTheme

val contentLambda: @Composable () -> Unit = {
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header comes first, so the Column draws it above the title; the title is centred
        // both by the column alignment and by its own TextAlign across the full width.
        ScreenHeader()
        Text(
            text = stringResource(R.string.authentication_otp_title_label),
            modifier = Modifier
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.headline,
        )
    }
}
