package notifications

/**
 * Used as onOrdersChange in ScreenLambda; the switch value is dropped.
 */
internal object NoOpBoolean3 : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
