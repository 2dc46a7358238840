package app.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.alrovex.client.R

private val PoppinsBold = Font( R.font.poppins_bold, FontWeight.Bold)

/**
 * Each listed weight maps to its own font file; Bold reuses the shared PoppinsBold instance.
 */
val PoppinsFontFamily = FontFamily(
  Font( R.font.poppins_regular, FontWeight.Normal ),
  Font( R.font.poppins_medium, FontWeight.Medium ),
  Font( R.font.poppins_semibold, FontWeight.SemiBold ),
  PoppinsBold
)

/**
 * Single-weight families for text that must always draw in one Poppins weight.
 */
object PoppinsFonts {
    val poppinsBold = FontFamily(PoppinsBold)
}
