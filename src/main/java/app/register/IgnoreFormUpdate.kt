/*
 * Form-update callback that discards every RegisterForm.Register value it receives.
 */
package app.register

internal object IgnoreFormUpdate : (RegisterForm.Register) -> Unit {
    override fun invoke(value: RegisterForm.Register) {
    }
}
