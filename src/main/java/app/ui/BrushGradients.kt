/*
 * Shared vertical brushes: a two-stop purple fill, and an overlay from fully transparent to mostly
 * opaque black.
 */
package app.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object BrushGradients {
    val primaryGradient: Brush = Brush.verticalGradient(
        listOf(Color(0xFF3A0B4E), Color(0xFF62096B))
    )

    val secondaryGradient: Brush = Brush.verticalGradient(
        listOf(Color(0), Color(0xCC000000))
    )
}
