package notifications

/**
 * Used as onDismissFetchingError in ScreenLambda, where the call is ignored.
 */
internal object NoOpAction2 : Function0<Unit> {

    override fun invoke() {}
}
