package notifications

/**
 * Used as onBingoNewListToggled in ScreenLambda, where the call is ignored.
 */
internal object NoOpAction2 : Function0<Unit> {

    override fun invoke() {}
}
