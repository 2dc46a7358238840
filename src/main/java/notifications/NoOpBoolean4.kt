package notifications

/**
 * Used as onNewsfeedChange in ScreenLambda; the switch value is dropped.
 */
internal object NoOpBoolean4 : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {}
}
