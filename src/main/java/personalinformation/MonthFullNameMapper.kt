package personalinformation

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Maps a [Month] to its full standalone display name in the default locale.
 */
object MonthFullNameMapper : (Month) -> String {
    /**
     * The standalone form is used, which differs from the in-date form in some languages.
     */
    override fun invoke(month: Month): String =
        month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
}
