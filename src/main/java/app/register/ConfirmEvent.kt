/*
 * Carries the code that runConfirm passes to confirmSignUp, alongside the stored email.
 */
package app.register

data class ConfirmEvent(val confirmationCode: String)
