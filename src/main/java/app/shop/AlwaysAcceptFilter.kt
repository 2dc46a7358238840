/*
 * Filter over a sale and a time that accepts every sale.
 */
package app.shop

import java.time.LocalDateTime
import sale.Sale

internal object AlwaysAcceptFilter : (Sale, LocalDateTime) -> Boolean {
    override fun invoke(p1: Sale, p2: LocalDateTime): Boolean = true
}
