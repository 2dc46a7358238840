package app.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppColors3.Palette
import app.ui.AppTypography

/** Colours of the category screen's subcategory tabs. */
object TabRowColors {
    val background = Palette.White
    val indicator = Palette.Primary
}

/** Colours of the button that clears every active filter. */
object ClearFiltersButtonColors {
    val background = Palette.White
    val border = Palette.GrayD1
}

/** Border of an active filter's chip. */
object FilterChipColors {
    val border = Palette.GrayD1
}

/** The filter button is tinted once any filter is active. */
object FilterButtonColors {
    val border = Palette.GrayD1

    object Background {
        val idle = Palette.White
        val selected = Palette.GrayF6
    }
}

/** Backgrounds of the filter sheet's option rows. */
object SelectionColors {
    val selected = AppColors3.Selection.Value
    val normal = Palette.White
    val disabled = Palette.White
}

/** Border strokes of the category screen. */
object AppBorders {
    val chip = BorderStroke(1.dp, FilterChipColors.border)
}

/** Subcategory tab labels; only the weight marks the selected tab. */
object CategoryTabStyles {
    val labelText = AppTypography.body
    val selectedText = AppTypography.bodyBold
}
