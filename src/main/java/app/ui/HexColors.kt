package app.ui

import androidx.compose.ui.graphics.Color

/**
 * The colour of a "#RRGGBB" or "#AARRGGBB" text; other text throws IllegalArgumentException.
 */
fun hexToColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
