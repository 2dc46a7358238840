package notifications

/**
 * Used as onMarketingChange in ScreenLambda; the switch value is dropped.
 */
internal object NoOpBoolean1 : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
