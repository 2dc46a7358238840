/*
 * Runs sign-up. It marks the form as loading, builds SignUpAttributes, asks the session data
 * source to validate them, then branches on the result. Valid hands off to viewModel.signUp.
 * Failure logs the error, re-enables the button and shows a generic error dialog. Invalid writes
 * the backend's per-field errors into the form and disables the button. Each state update replaces
 * the UI state with a copy of the passed form, so changes made to the state in the meantime are
 * overwritten.
 */
package app.register

import app.model2.SignUpAttributes
import app.model2.ValidationResult
import validation.Validated
import com.alrovex.client.R
import com.alrovex.client.domain.model.ValidationError
import java.util.Locale
import kotlinx.coroutines.flow.update
import timber.log.Timber

 suspend fun runSignUp(
    viewModel: RegistrationViewModel,
    form: RegisterForm.Register,
    updatedPassword: String,
    isResend: Boolean,
    navigateOnSuccess: () -> Unit
) {
    viewModel.mutableUiState.update { current ->
        form.copy(
            isLoading = true
        )
    }
    // The phone number is only sent when the form requires it
    val phoneNumber = if (form.phoneRequired) {
        "${form.phonePrefix}${form.phone.value}"
    } else {
        null
    }
    val validatedResult = viewModel.sessionDataSource.validateSignUpAttributes(
        SignUpAttributes(
            phoneNumber = phoneNumber?.let { viewModel.sendVerificationUseCase.normalizer.stripNonPhoneChars(it) },
            email = form.email.value,
            locale = Locale.getDefault().toLanguageTag(),
            givenName = form.firstName.value,
            name = form.firstName.value,
            familyName = form.lastName.value
        )
    )
    when (val result = validatedResult) {
        is ValidationResult.Valid -> {
            // The Valid result is passed on as validatedPassword, and isResend is passed as
            // isNavigate.
            viewModel.signUp(
                selectedLogin = updatedPassword,
                selectedPassword = form,
                validatedPassword = result,
                isNavigate = isResend,
                onSuccess = navigateOnSuccess
            )
        }

        is ValidationResult.Failure -> {
            Timber.e(result.throwable, "Error")
            viewModel.mutableUiState.update { current ->
                form.copy(
                    buttonEnabled = true,
                    isLoading = false
                )
            }
            viewModel.showDialog(
                titleId = R.string.registration_something_went_wrong_title_label,
                messageId = R.string.registration_something_went_wrong_info_label
            )
        }

        is ValidationResult.Invalid -> {
            // A field with no backend error becomes Valid, which clears its old error. For
            // example, errors for EMAIL alone leave the name and phone fields Valid. Password
            // fields keep their state.
            viewModel.mutableUiState.update { current ->
                form.copy(
                    firstName = form.firstName.copy(
                        state = result.findFieldFor(ValidationError.ValidationField.NAME)
                    ),
                    lastName = form.lastName.copy(
                        state = result.findFieldFor(ValidationError.ValidationField.FAMILY_NAME)
                    ),
                    email = form.email.copy(
                        state = result.findFieldFor(ValidationError.ValidationField.EMAIL)
                    ),
                    phone = form.phone.copy(
                        state = result.findFieldFor(ValidationError.ValidationField.PHONE)
                    ),
                    isLoading = false,
                    buttonEnabled = false
                )
            }
        }
    }
}

/**
 * The state for a field: Invalid with the first error the backend gave for it, otherwise Valid.
 */
private fun ValidationResult.Invalid.findFieldFor(field: ValidationError.ValidationField): Validated.ValidationState =
    errors.firstOrNull { it.field == field }
        ?.let { Validated.ValidationState.Invalid(validation.ValidationError(it.message)) }
        ?: Validated.ValidationState.Valid
