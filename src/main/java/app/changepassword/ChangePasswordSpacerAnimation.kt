/*
 * Smoothly scrolls the given scroll state to the spacing rounded to a whole pixel; must run in a
 * coroutine.
 */
package app.changepassword

import androidx.compose.foundation.ScrollState
import kotlin.math.roundToInt

class ChangePasswordSpacerAnimation(
    private val scrollState: ScrollState,
    private val spacing: Float
) {
    suspend fun animate() {
        val height = spacing.roundToInt()
        scrollState.animateScrollTo(height)
    }
}
