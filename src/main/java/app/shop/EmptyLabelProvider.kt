/*
 * Label function for a sale and a time that returns the same constant empty text for any input.
 */
package app.shop

import java.time.LocalDateTime
import sale.Sale

internal object EmptyLabelProvider : (Sale, LocalDateTime) -> String {
    override fun invoke(p1: Sale, p2: LocalDateTime): String = ""
}
