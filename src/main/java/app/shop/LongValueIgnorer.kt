/*
 * Number callback that converts its argument to Long and discards the result.
 */
package app.shop

internal object LongValueIgnorer : (Number) -> Unit {
    override fun invoke(p1: Number) {
        p1.toLong()
    }
}
