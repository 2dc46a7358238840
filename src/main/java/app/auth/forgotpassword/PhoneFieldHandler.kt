package app.auth.forgotpassword

/** No-op login change handler passed to [ForgotPasswordScreen] in [EmailComposables]. */
internal object PhoneFieldHandler : (String) -> Unit {
    /**
     * Discards the value, so the shown login never changes.
     */
    override operator fun invoke(value: String) {}
}
