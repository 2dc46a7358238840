/*
 * Lays out the registration form as a column of text fields: first name, last name, email, a phone
 * field with a country picker shown only when form.phoneRequired is set, then password and confirm
 * password. Each field's text lives in a MutableState owned by the caller. An edit writes that
 * state and passes onFormChange a copy of form with the one changed value, so form itself is never
 * mutated here. Remembered FocusRequesters chain the Next keys from field to field. Done on the
 * last field clears focus and calls onSubmit, and focusing any field scrolls scrollState to its
 * end.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import app.ui.AppTypography
import com.alrovex.client.R
import com.alrovex.client.domain.model.Country
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ModalBottomSheetState, passed on to the country picker, is experimental Material API, hence the
 * opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegisterContentScreen(
    form: RegisterForm.Register,
    firstNameField: MutableState<TextFieldValue>,
    scrollState: ScrollState,
    scope: CoroutineScope,
    onFormChange: (RegisterForm.Register) -> Unit,
    lastNameField: MutableState<TextFieldValue>,
    emailField: MutableState<TextFieldValue>,
    phoneField: MutableState<TextFieldValue>,
    selectedCountry: Ref.ObjectRef<Country>,
    countryListState: LazyListState,
    countries: List<Country>,
    countrySheetState: ModalBottomSheetState,
    passwordField: MutableState<TextFieldValue>,
    confirmPasswordField: MutableState<TextFieldValue>,
    onSubmit: () -> Unit
) {
    // remember keeps each FocusRequester the same object across recompositions, so the instance
    // attached by focusRequester below is the one that the previous field's Next action targets.
    val firstNameFocus = remember { FocusRequester() }
    val lastNameFocus = remember { FocusRequester() }
    val emailFocus = remember { FocusRequester() }
    val phoneFocus = remember { FocusRequester() }
    val passwordFocus = remember { FocusRequester() }
    val confirmPasswordFocus = remember { FocusRequester() }

    // Fields appear in the same order as the focus chain: first name, last name, email, phone if
    // shown, password, confirm password.
    Column {
        // Remembered flag, set from onFocusChanged and read by scrollOnKeyboardOpen, so a
        // keyboard-triggered scroll applies only while this field is focused.
        var firstNameFocused by remember { mutableStateOf(false) }
        // Typing "Ann" stores the new TextFieldValue, keeping cursor and selection, and sends form
        // with firstName.value = "Ann" and every other field unchanged; the copy starts from the
        // form of the current composition.
        FormTextField(
            value = firstNameField.value,
            onValueChange = {
                firstNameField.value = it
                onFormChange(form.copy(firstName = form.firstName.copy(value = it.text)))
            },
            modifier = Modifier
                .focusRequester(firstNameFocus)
                .scrollOnKeyboardOpen { if (firstNameFocused) scrollState.animateScrollTo(scrollState.maxValue) }
                .onFocusChanged { state ->
                    firstNameFocused = state.isFocused
                    // onFocusChanged also fires when focus is lost, so the scroll is launched only
                    // when focus is gained; the launch is needed because this callback cannot
                    // suspend, while the scrollOnKeyboardOpen block above calls animateScrollTo
                    // directly.
                    if (state.isFocused) scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                },
            textStyle = AppTypography.inputText,
            label = { Text(stringResource(R.string.first_name)) },
            error = form.firstName.messageOr(stringResource(R.string.error_registration_required_first_name)),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(onNext = FocusResetAction(lastNameFocus)),
            singleLine = true,
            maxLines = 1,
        )
        var lastNameFocused by remember { mutableStateOf(false) }
        // Last name follows the first-name pattern with Words capitalization, and its Next key
        // moves focus to the email field.
        FormTextField(
            value = lastNameField.value,
            onValueChange = {
                lastNameField.value = it
                onFormChange(form.copy(lastName = form.lastName.copy(value = it.text)))
            },
            modifier = Modifier
                .focusRequester(lastNameFocus)
                .scrollOnKeyboardOpen { if (lastNameFocused) scrollState.animateScrollTo(scrollState.maxValue) }
                .onFocusChanged { state ->
                    lastNameFocused = state.isFocused
                    if (state.isFocused) scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                },
            textStyle = AppTypography.inputText,
            label = { Text(stringResource(R.string.last_name)) },
            error = form.lastName.messageOr(stringResource(R.string.error_registration_required_last_name)),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(onNext = FocusResetAction(emailFocus)),
            singleLine = true,
            maxLines = 1,
        )
        var emailFocused by remember { mutableStateOf(false) }
        FormTextField(
            value = emailField.value,
            onValueChange = {
                emailField.value = it
                onFormChange(form.copy(email = form.email.copy(value = it.text)))
            },
            modifier = Modifier
                .focusRequester(emailFocus)
                .scrollOnKeyboardOpen { if (emailFocused) scrollState.animateScrollTo(scrollState.maxValue) }
                .onFocusChanged { state ->
                    emailFocused = state.isFocused
                    if (state.isFocused) scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                },
            textStyle = AppTypography.inputText,
            label = { Text(stringResource(R.string.email)) },
            error = form.email.messageOr(stringResource(R.string.error_registration_required_email)),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            // The phone field is only shown when required, so Next skips to the password otherwise
            keyboardActions = KeyboardActions(onNext = {
                if (form.phoneRequired) phoneFocus.requestFocus() else passwordFocus.requestFocus()
            }),
            singleLine = true,
            maxLines = 1,
        )

        // CompositionLocal.current can only be read during composition, so the focus manager is
        // captured here for the Done callback below.
        val focusManager = LocalFocusManager.current
        // This flag is remembered outside the if, so it exists whether or not the phone field is
        // shown; while the field is hidden nothing updates it.
        var phoneFocused by remember { mutableStateOf(false) }
        // When phoneRequired is false, neither the field nor its focusRequester is composed, which
        // is why the email Next action checks the same flag: requesting focus through an
        // unattached FocusRequester throws.
        if (form.phoneRequired) {
            // Phone edits go through FormFieldChangeHandler, which stores the text and sends form
            // with phone.value updated, the same two steps the other fields do inline; the handler
            // is rebuilt from each composition's form.
            FormTextField(
                value = phoneField.value,
                onValueChange = FormFieldChangeHandler(onFormChange, form, phoneField),
                modifier = Modifier
                    .focusRequester(phoneFocus)
                    .scrollOnKeyboardOpen { if (phoneFocused) scrollState.animateScrollTo(scrollState.maxValue) }
                    .onFocusChanged { state ->
                        phoneFocused = state.isFocused
                        if (state.isFocused) scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                    },
                textStyle = AppTypography.inputText,
                label = { Text(stringResource(R.string.phone)) },
                leadingIcon = {
                    CountryPickerContent(
                        selectedCountry = selectedCountry,
                        scope = scope,
                        countryListState = countryListState,
                        countries = countries,
                        countrySheetState = countrySheetState,
                    )
                },
                error = form.phone.messageOr(stringResource(R.string.error_validation_phone)),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(onNext = FocusResetAction(passwordFocus)),
                singleLine = true,
                maxLines = 1,
            )
        }

        var passwordFocused by remember { mutableStateOf(false) }
        // PasswordVisualTransformation masks only what is drawn, so passwordField and the form
        // still receive the plain text; the error comes straight from isValid, null when valid and
        // otherwise the password message.
        FormTextField(
            value = passwordField.value,
            onValueChange = {
                passwordField.value = it
                onFormChange(form.copy(password = form.password.copy(value = it.text)))
            },
            modifier = Modifier
                .focusRequester(passwordFocus)
                .scrollOnKeyboardOpen { if (passwordFocused) scrollState.animateScrollTo(scrollState.maxValue) }
                .onFocusChanged { state ->
                    passwordFocused = state.isFocused
                    if (state.isFocused) scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                },
            textStyle = AppTypography.inputText,
            label = { Text(stringResource(R.string.password)) },
            error = if (form.password.isValid) null else stringResource(R.string.error_validation_password),
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(onNext = FocusResetAction(confirmPasswordFocus)),
            singleLine = true,
            maxLines = 1,
            shape = RectangleShape,
        )
        var confirmPasswordFocused by remember { mutableStateOf(false) }
        // Confirm password shows the same error text as password, chosen by its own isValid flag.
        // On Done, clearFocus(true) runs before onSubmit, so no field holds focus when submission
        // starts.
        FormTextField(
            value = confirmPasswordField.value,
            onValueChange = {
                confirmPasswordField.value = it
                onFormChange(form.copy(confirmPassword = form.confirmPassword.copy(value = it.text)))
            },
            modifier = Modifier
                .focusRequester(confirmPasswordFocus)
                .scrollOnKeyboardOpen { if (confirmPasswordFocused) scrollState.animateScrollTo(scrollState.maxValue) }
                .onFocusChanged { state ->
                    confirmPasswordFocused = state.isFocused
                    if (state.isFocused) scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
                },
            textStyle = AppTypography.inputText,
            label = { Text(stringResource(R.string.confirm_password)) },
            error = if (!form.confirmPassword.isValid) stringResource(R.string.error_validation_password) else null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = {
                focusManager.clearFocus(true)
                onSubmit()
            }),
            singleLine = true,
            maxLines = 1,
            shape = RectangleShape,
        )
        // Adds a spacer after the last field, inside the same column.
        VerticalSpacer(Modifier, 16)
    }
}
