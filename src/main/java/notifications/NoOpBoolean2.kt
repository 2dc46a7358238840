package notifications

/**
 * Used as onBingoChange in ScreenLambda; the switch value is dropped.
 */
internal object NoOpBoolean2 : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
