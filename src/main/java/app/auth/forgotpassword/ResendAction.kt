package app.auth.forgotpassword

/** Pre-compounded no-op actions for [ForgotPasswordScreen]. */
internal object ResendAction : () -> Unit {
    /**
     * Does nothing, so resend clicks here have no effect.
     */
    override operator fun invoke() {}
}
