/*
 * Draws a divider line in the app's error color, sized and placed by the caller's modifier.
 */
package ui.error

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AppColors3

@Composable
fun ErrorIcon(
    modifier: Modifier = Modifier,
) {
    Divider(
        modifier =  modifier,
        color = AppColors3.Error
    )
}
