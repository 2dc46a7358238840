/*
 * Composable that shows a title above a description, aligned to the top and start, using the app's
 * title and body text styles.
 */
package personalinformation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppTypography

@Composable
fun StatusMessage(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = AppTypography.title,
        )
        // A fixed 4dp gap separates the title from the description; the caller's modifier applies
        // only to the outer Column.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = description,
            style = AppTypography.body,
        )
    }
}
