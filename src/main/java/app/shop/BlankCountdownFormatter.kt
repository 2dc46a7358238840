package app.shop

import java.time.LocalDateTime
import sale.Sale

// Countdown text is always left empty.
private object BlankCountdownFormatter : (Sale, LocalDateTime) -> String {
    /**
     * Both arguments are ignored, so the result never depends on sale or time.
     */
    override fun invoke(
        sale: Sale,
        time: LocalDateTime,
    ): String {
        return ""
    }
}
