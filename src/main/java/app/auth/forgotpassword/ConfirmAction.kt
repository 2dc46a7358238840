package app.auth.forgotpassword

/** Pre-compounded no-op actions for [ResetPasswordScreen]. */
internal object ConfirmAction : () -> Unit {
    /**
     * Does nothing, so confirm clicks in ResetContentLambda have no effect.
     */
    override operator fun invoke() {}
}
