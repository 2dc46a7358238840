package app.auth.forgotpassword

/** No-op action passed to [ForgotPasswordScreen] in [EmailComposables]. */
internal object LoginAction : () -> Unit {
    /**
     * Does nothing, so back clicks from EmailContentLambda have no effect.
     */
    override operator fun invoke() {}
}
