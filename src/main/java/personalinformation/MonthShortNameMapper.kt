package personalinformation

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Maps a [Month] to its short standalone display name in the default locale.
 */
object MonthShortNameMapper : (Month) -> String {
    /**
     * This reads the default locale on every call, so it follows locale changes.
     */
    override fun invoke(month: Month): String =
        month.getDisplayName(TextStyle.SHORT_STANDALONE, Locale.getDefault())
}
