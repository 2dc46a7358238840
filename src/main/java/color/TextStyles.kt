package color

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.AppColors3
import app.ui.AppTypography

/**
 * Text styles of the bingo lobby, whose text stands in white on the dark lobby background. The
 * countdown's values start large and are shrunk by the countdown until they fit.
 */
object TextStyles {
    private val White = AppColors3.Palette.White

    val label = AppTypography.body.copy(color = White)
    val greeting = AppTypography.heading.copy(color = White)
    val name = AppTypography.bodyBold.copy(color = White)
    val countdownValue = AppTypography.headline.copy(color = White, fontWeight = FontWeight.Bold, fontSize = 100.sp, lineHeight = 100.sp)
    val countdownUnit = AppTypography.caption.copy(color = White)
    val dateValue = AppTypography.headline.copy(color = White, fontSize = 48.sp, lineHeight = 56.sp)
}
