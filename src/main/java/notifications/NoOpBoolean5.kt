package notifications

/**
 * Used as onAllChange in ScreenLambda; the switch value is dropped.
 */
internal object NoOpBoolean5 : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
