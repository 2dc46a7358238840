package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Each color comes back as State, so readers recompose when enabled or pressed changes.
 */
interface ButtonColors {
    @Composable
    fun containerColor(enabled: Boolean, pressed: Boolean): State<Color>

    @Composable
    fun disabledContainerColor(enabled: Boolean): State<Color>

    @Composable
    fun contentColor(enabled: Boolean, pressed: Boolean): State<Color>
}
