package notifications

/**
 * Used as onRefresh in ScreenLambda, where the call is ignored.
 */
internal object NoOpAction : Function0<Unit> {

    override fun invoke() {}
}
