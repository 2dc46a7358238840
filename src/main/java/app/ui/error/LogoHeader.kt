/*
 * Shows a circular progress spinner in the primary palette colour, centred across the full
 * available width, with 24dp of blank space above and below it.
 */
package app.ui.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppColors3

/**
 * Centered progress indicator with spacing above and below.
 *
 * @param modifier Optional modifier for customization
 */
@Composable
public fun showLogoHeader(
    modifier: Modifier = Modifier,
) {
    // Vertical centring only has an effect when the caller's modifier gives the column more height
    // than its children need.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Matching 24dp spacers on both sides keep the spinner vertically symmetric.
        Spacer(modifier = Modifier.height(24.dp))
        CircularProgressIndicator(color = AppColors3.Palette.Primary)
        Spacer(modifier = Modifier.height(24.dp))
    }
}
