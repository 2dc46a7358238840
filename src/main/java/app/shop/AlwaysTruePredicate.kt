/*
 * A sale predicate that accepts every sale at every time and ignores both arguments.
 */
package app.shop

import java.time.LocalDateTime
import sale.Sale

private object AlwaysTruePredicate : (Sale, LocalDateTime) -> Boolean {
    override fun invoke(p1: Sale, time: LocalDateTime): Boolean = true
}
