package app.register

import app.model2.SignUpAttributes
import app.model2.ValidationResult
import com.alrovex.client.R
import com.alrovex.client.domain.model.ValidationError
import dq.a_2
import java.util.Locale
import kotlinx.coroutines.flow.update

 /**
  * Shows loading and validates the form's attributes. Then it continues sign-up, shows a generic
  * error, or marks field errors.
  */
 suspend fun runSignUp(
    viewModel: RegisterViewModel,
    form: RegisterForm.Register,
    updatedPassword: String?,
    isResend: Boolean,
    navigateOnSuccess: () -> Unit
) {
    // The state becomes the passed form rather than a merge with current, so edits made since the
    // form was captured are dropped.
    viewModel.mutableUiState.update { current ->
        form.copy(
            isLoading = true
        )
    }
    val legalDocumentsUseCase = viewModel.legalDocumentsUseCase
    // The phone number is only sent when the form requires it
    val phoneNumber = if (form.phoneRequired) {
        "${form.phonePrefix}${form.phone.value}"
    } else {
        null
    }
    val validatedResult = legalDocumentsUseCase.internalLogger.signUp(
        SignUpAttributes(
            phoneNumber = phoneNumber?.let { legalDocumentsUseCase.formatter.format(it) },
            email = form.email.value,
            locale = Locale.getDefault().toLanguageTag(),
            firstName = form.firstName.value,
            name = form.firstName.value,
            familyName = form.lastName.value
        )
    )
    when (val result = validatedResult) {
        is ValidationResult.Valid -> {
            // Only a valid result continues sign-up, passing that result on as the request
            // parameters.
            viewModel.signUp(
                updatedPassword = updatedPassword,
                form = form,
                requestParameters = result,
                isResend = isResend,
                navigateOnSuccess = navigateOnSuccess
            )
        }

        is ValidationResult.Failure -> {
            a_2.c.e(result.throwable, "Error")
            // On failure the button is re-enabled and loading cleared, so the user can retry after
            // the snackbar.
            viewModel.mutableUiState.update { current ->
                form.copy(
                    buttonEnabled = true,
                    isLoading = false
                )
            }
            viewModel.showErrorSnackbar(
                title = R.string.registration_something_went_wrong_title_label,
                body = R.string.registration_something_went_wrong_info_label
            )
        }

        is ValidationResult.Invalid -> {
            // Each field gets the error matching its own validation field. Loading ends and the
            // button stays disabled.
            viewModel.mutableUiState.update { current ->
                form.copy(
                    firstName = form.firstName.copy(
                        error = result.findFieldFor(ValidationError.ValidationField.NAME)
                    ),
                    lastName = form.lastName.copy(
                        error = result.findFieldFor(ValidationError.ValidationField.FAMILY_NAME)
                    ),
                    email = form.email.copy(
                        error = result.findFieldFor(ValidationError.ValidationField.EMAIL)
                    ),
                    phone = form.phone.copy(
                        error = result.findFieldFor(ValidationError.ValidationField.PHONE)
                    ),
                    isLoading = false,
                    buttonEnabled = false
                )
            }
        }
    }
}
