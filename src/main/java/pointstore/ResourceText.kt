/*
 * Shows a string resource in the headline style and passes the caller's modifier to Text.
 */
package pointstore

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.AppTextStyles

@Composable
fun ResourceText(
    id: Int,
    modifier: Modifier = Modifier,
) {
    Text(text = stringResource(id), modifier = modifier, style = AppTextStyles.headline)
}
