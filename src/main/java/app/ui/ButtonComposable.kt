/*
 * Bundles a button's slots, enabled flag, colors and elevation into a value that is itself a
 * composable function. It can be passed anywhere a @Composable () -> Unit is expected.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ButtonComposable(
    val icon: @Composable () -> Unit,
    val label: @Composable () -> Unit,
    val content: @Composable (Modifier) -> Unit,
    val trailingIcon: @Composable () -> Unit,
    val background: @Composable () -> Unit,
    val enabled: Boolean,
    val containerColor: Color,
    val contentColor: Color,
    val elevation: Float
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // Forwards every stored property unchanged to textFieldDecorationLayout, adding no state
        // or logic of its own.
        textFieldDecorationLayout(
            icon = icon,
            label = label,
            content = content,
            trailingIcon = trailingIcon,
            background = background,
            enabled = enabled,
            containerColor = containerColor,
            contentColor = contentColor,
            elevation = elevation
        )
    }

}
