/*
 * Holds ten button colors and picks among them by enabled and checked flags, handing each pick to
 * Compose as state. Each selector is a composable that computes a color from the flags it receives
 * and wraps it with rememberUpdatedState. equals and hashCode both cover all ten colors, so two
 * instances with the same colors are equal and hash alike.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Implements ButtonColors4; every color is fixed at construction, so a selector's result depends
 * only on the flags passed to it.
 */
class ButtonColors2(
    val enabledContainer: Color,
    val disabledContainer: Color,
    val enabledContent: Color,
    val disabledContent: Color,
    val enabledBorder: Color,
    val disabledBorder: Color,
    val checkedContainer: Color,
    val checkedContent: Color,
    val checkedBorder: Color,
    val disabledChecked: Color,
): ButtonColors4 {


    @Composable
    override fun containerColor(
        enabled: Boolean,
        checked: Boolean,
    ): State<Color> {
        val containerColor = if (enabled) {
            if (checked) enabledContent else disabledContent
        } else {
            if (checked) enabledBorder else disabledBorder
        }

        // rememberUpdatedState keeps the same State object across recompositions and only updates
        // its value, so readers see the new color when the flags change.
        return rememberUpdatedState(containerColor)
    }

    /**
     * Ignores checked: enabled true yields enabledContainer and false yields disabledContainer.
     */
    @Composable
    override fun disabledContainerColor(enabled: Boolean): State<Color> {
        val containerColor =
            if (enabled) enabledContainer else disabledContainer
        return rememberUpdatedState(containerColor)
    }

    @Composable
    override fun contentColor(
        enabled: Boolean,
        checked: Boolean,
    ): State<Color> {
        val contentColor = if (enabled) {
            if (checked) checkedContainer else checkedContent
        } else {
            if (checked) checkedBorder else disabledChecked
        }
        return rememberUpdatedState(contentColor)
    }

    override fun equals(other: Any?): Boolean {
        when {
            // compare same instance
            this === other -> return true
            // compare other type (or null)
            other == null || this::class != other::class -> return false
        }

        // This cast cannot fail, because the class check above has already returned false for null
        // or any other class.
        other as ButtonColors2

        when {
            // can skip a check of the types because we already did that before
            // compare properties

            enabledContainer != other.enabledContainer -> return false
            disabledContainer != other.disabledContainer -> return false
            enabledContent != other.enabledContent -> return false
            disabledContent != other.disabledContent -> return false
            enabledBorder != other.enabledBorder -> return false
            disabledBorder != other.disabledBorder -> return false
            checkedContainer != other.checkedContainer -> return false
            checkedContent != other.checkedContent -> return false
            checkedBorder != other.checkedBorder -> return false
            disabledChecked != other.disabledChecked -> return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds in each color's hash in the same order equals compares them, multiplying the
        // running result by 31 at each step; for example, first hashes of 2 and 3 give 31*2+3 = 65
        // after the next line. Int overflow simply wraps around.
        var result = enabledContainer.hashCode()
        result = 31 * result + disabledContainer.hashCode()
        result = 31 * result + enabledContent.hashCode()
        result = 31 * result + disabledContent.hashCode()
        result = 31 * result + enabledBorder.hashCode()
        result = 31 * result + disabledBorder.hashCode()
        result = 31 * result + checkedContainer.hashCode()
        result = 31 * result + checkedContent.hashCode()
        result = 31 * result + checkedBorder.hashCode()
        result = 31 * result + disabledChecked.hashCode()
        return result
    }

}
