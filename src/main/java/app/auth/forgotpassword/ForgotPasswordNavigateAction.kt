/*
 * A function object that calls the wrapped onClick when invoked.
 */
package app.auth.forgotpassword

class ForgotPasswordNavigateAction(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
