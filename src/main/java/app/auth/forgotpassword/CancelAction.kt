package app.auth.forgotpassword

/** No-op action passed to [ResetPasswordScreen] in [PasswordComposables]. */
internal object CancelAction : () -> Unit {
    /**
     * Does nothing; restart clicks in ResetContentLambda are ignored.
     */
    override operator fun invoke() {}
}
