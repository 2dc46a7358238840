/*
 * Change handler for the Bingo row that discards every value.
 */
package notifications

internal object BingoToggle : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
