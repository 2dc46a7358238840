package app.auth.forgotpassword

/** No-op login change handler passed to [ResetPasswordScreen] in [PasswordComposables]. */
internal object PhoneChangeHandler : (String) -> Unit {
    /**
     * Discards every value, including empty ones; the field is never updated.
     */
    override operator fun invoke(value: String) {}
}
