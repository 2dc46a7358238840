package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * The colours of a checkable button by state, as ButtonColors2 gives them.
 */
@Stable
interface ButtonColors4 {
    @Composable
    fun containerColor(enabled: Boolean, checked: Boolean): State<Color>

    @Composable
    fun disabledContainerColor(enabled: Boolean): State<Color>

    @Composable
    fun contentColor(enabled: Boolean, checked: Boolean): State<Color>
}
