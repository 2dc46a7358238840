/*
 * Immutable screen state for changing a password: progress, success, form fields, button
 * enablement and screen-level error.
 */
package app.changepassword

data class ChangePasswordViewState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val formState: ChangePasswordFormState = ChangePasswordFormState(),
    val updateButtonEnabled: Boolean = false,
    val error: ChangePasswordError? = null,
)
