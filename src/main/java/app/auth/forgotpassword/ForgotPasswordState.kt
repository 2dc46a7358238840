/*
 * Models the forgot password screen as five singleton states, which the continuations swap
 * atomically through the view model's state flow.
 */
package app.auth.forgotpassword

/** States of the forgot password screen. */
sealed class ForgotPasswordState {
    object IdleState : ForgotPasswordState()

    object EditingState : ForgotPasswordState()

    object SubmittingState : ForgotPasswordState()

    object ErrorState : ForgotPasswordState()

    object SuccessState : ForgotPasswordState()
}
