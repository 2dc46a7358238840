package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Styles of the first-run introductory dialog.
 */
object IntroDialogStyles {
    /**
     * Body text of the dialog; the bolded word keeps this size and only changes its weight.
     */
    val pageLayout = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        color = AppColors3.Palette.Black,
    )
}
