/*
 * Change handler for the allow-all row that discards every value.
 */
package notifications

internal object AllowAllToggle : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
