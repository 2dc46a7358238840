package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Bottom-navigation labels. Both have the same size, so switching tabs does not move the labels;
 * only the weight marks the selected tab. Colour comes from the navigation item.
 */
object NavigationTextStyles {
    val selected = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
    )
    val unselected = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
    )
}
