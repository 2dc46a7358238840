package notifications

/**
 * Used as onNavigateUp in ScreenLambda, so back does nothing there.
 */
internal object NoOpAction4 : Function0<Unit> {

    override fun invoke() {}
}
