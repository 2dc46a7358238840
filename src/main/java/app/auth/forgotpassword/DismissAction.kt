package app.auth.forgotpassword

/** No-op action passed to [ResetPasswordScreen] in [PasswordComposables]. */
internal object DismissAction : () -> Unit {
    /**
     * Does nothing; cancel clicks in ResetContentLambda are ignored.
     */
    override operator fun invoke() {}
}
