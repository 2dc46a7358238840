/*
 * Replaces the UI state with the given form with its button disabled; the previous state is
 * discarded.
 */
package app.register

import kotlinx.coroutines.flow.update

  suspend fun resetFormState(
    viewModel: RegistrationViewModel,
    form: RegisterForm.Register
) {
    viewModel.mutableUiState.update { current ->
        form.copy(
            buttonEnabled = false
        )
    }
}
