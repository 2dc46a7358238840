package notifications

/**
 * Used as onDismissUpdatingError in ScreenLambda, where the call is ignored.
 */
internal object NoOpAction3 : Function0<Unit> {

    override fun invoke() {}
}
