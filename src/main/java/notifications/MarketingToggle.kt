/*
 * Change handler for the Marketing row that discards every value.
 */
package notifications

internal object MarketingToggle : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
