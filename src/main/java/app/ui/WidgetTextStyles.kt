package app.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Count shown between the stepper buttons; the error style marks a failed update.
 */
object CounterTextStyles {
    val idleStyle = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        color = AppColors3.Palette.Black,
    )
    val errorStyle = idleStyle.copy(color = AppColors3.Palette.Red)
}

/**
 * Points amount under the points bar: the number in Strong, the unit in Muted.
 */
object PointsTextStyles {
    val Strong = TextStyle(
        fontFamily = PoppinsFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        color = AppColors3.Palette.Black,
    )
    val Muted = Strong.copy(fontWeight = FontWeight.Normal, color = AppColors3.Palette.Gray70)
}
