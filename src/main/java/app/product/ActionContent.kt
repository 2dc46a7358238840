/*
 * Private composable that forwards its content callback unchanged to GenericErrorScreen.
 */
package app.product

import androidx.compose.runtime.Composable
import app.error2.GenericErrorScreen

@Composable
private fun ActionContent(content: () -> Unit) {
    GenericErrorScreen(content)
}
