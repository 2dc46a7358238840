/*
 * Builds the change-password screen in Jetpack Compose. ChangePasswordScreen collects the view
 * model's state and passes it to renderScreenContent, along with callbacks that forward to the
 * view model. On success that function shows only a success dialog; otherwise it shows a loading
 * message, an optional error dialog, a title bar and the form. State flows down, and each edit
 * flows back up as a copied ChangePasswordFormState. Each field records its vertical position in
 * root coordinates, so that when it gains focus the form scrolls to it.
 */
package app.changepassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.dialog.SuccessDialogRes
import app.products.ui.PasswordTextField
import app.ui.ErrorDialog
import app.ui.showMessage
import app.ui.OutlinedTextButton
import app.ui.TitleBarWithNavigation
import com.alrovex.client.R
import com.alrovex.client.menu.ui.accountsettings.changepassword.ChangePasswordViewModel
import kotlinx.coroutines.launch
import validation.ValidationError

/**
 * Lays out the scrollable form: three password fields above the update button. The button's
 * enabled flag comes straight from state.updateButtonEnabled, while the fields are disabled
 * whenever state.isLoading is true.
 */
@Composable
fun renderForm(
    state: ChangePasswordViewState,
    onFormStateChange: (ChangePasswordFormState) -> Unit,
    onUpdateClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Holds the column's y position in root coordinates, updated on each layout pass, so a field's
    // root y can be turned into an offset inside the scrolled content.
    val viewportTop = remember { mutableStateOf(0f) }
    // onGloballyPositioned sits before verticalScroll, so it reports the position of the viewport,
    // not of the content that scrolls inside it.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .onGloballyPositioned { viewportTop.value = it.positionInRoot().y }
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        renderPasswordFields(
            formState = state.formState,
            onFormStateChange = onFormStateChange,
            enabled = !state.isLoading,
            // Scrolls the form to the focused field
            onFieldFocused = { position ->
                coroutineScope.launch { scrollState.animateScrollTo((scrollState.value + position - viewportTop.value).toInt()) }
            },
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        Spacer(modifier = Modifier.weight(1f))

        Spacer(modifier = Modifier.height(32.dp))

        OutlinedTextButton(
            text = stringResource(R.string.change_password_action_update_password),
            onClick = onUpdateClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            enabled = state.updateButtonEnabled
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Renders the current, new and confirmation fields. Each edit builds a copy of formState in which
 * only that field's value changes, keeping its stored error, and hands the copy to
 * onFormStateChange. The keyboard's Next action moves focus down the chain of fields.
 */
@Composable
fun renderPasswordFields(
    formState: ChangePasswordFormState,
    onFormStateChange: (ChangePasswordFormState) -> Unit,
    enabled: Boolean,
    onFieldFocused: (Float) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    // One root y position per field, with index 0 for the current password, 1 for the new one and
    // 2 for the confirmation. They are remembered across recompositions and overwritten on every
    // layout pass, so focus callbacks read the latest value.
    val itemsPos = remember {
        listOf(
            mutableStateOf(0f),
            mutableStateOf(0f),
            mutableStateOf(0f)
        )
    }

    // The requesters are remembered so that each field keeps the same FocusRequester across
    // recompositions; otherwise the Next actions would target requesters that are no longer
    // attached.
    val oldPasswordReq = remember { FocusRequester() }
    val newPasswordReq = remember { FocusRequester() }
    val confirmNewPasswordReq = remember { FocusRequester() }

    Column(
        modifier = modifier
    ) {
        PasswordTextField(
            value = formState.oldPassword.value,
            onValueChange = { onFormStateChange(formState.copy(oldPassword = formState.oldPassword.copy(value = it))) },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    itemsPos[0].value = coordinates.positionInRoot().y
                }
                .focusRequester(oldPasswordReq)
                .onFocusChanged { fs ->
                    if (fs.isFocused)
                        // Sends the last recorded position. If focus arrives before the first
                        // layout pass, this value is still 0f.
                        onFieldFocused(itemsPos[0].value)
                },
            enabled = enabled,
            isError = formState.oldPasswordHasError,
            label = stringResource(R.string.change_password_current_password_hint),
            hint = if (formState.oldPasswordHasError)
                when (formState.oldPassword.error) {
                    is ValidationError.TooShort -> stringResource(R.string.change_password_error_empty_old_password)
                    is ValidationError.Detailed.Missing -> stringResource(R.string.change_password_error_incorrect_old_password)
                    else -> null
                }
            else null,
            keyboardActions = KeyboardActions(onNext = { newPasswordReq.requestFocus() }),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        )

        Spacer(modifier = Modifier.height(32.dp))

        PasswordTextField(
            value = formState.newPassword.value,
            onValueChange = { onFormStateChange(formState.copy(newPassword = formState.newPassword.copy(value = it))) },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    itemsPos[1].value = coordinates.positionInRoot().y
                }
                .focusRequester(newPasswordReq)
                .onFocusChanged {
                    if (it.isFocused)
                        // Same scroll request as the first field, using the new-password position
                        // at index 1.
                        onFieldFocused(itemsPos[1].value)
                },
            enabled = enabled,
            isError = formState.newPasswordHasError,
            label = stringResource(R.string.change_password_new_password_hint),
            hint = if (formState.newPasswordHasError)
                stringResource(R.string.error_validation_password)
            else null,
            keyboardActions = KeyboardActions(onNext = { confirmNewPasswordReq.requestFocus() }),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The last field uses ImeAction.Done. Its action clears focus with force = true, which
        // clears focus even if the focused element would otherwise hold on to it.
        PasswordTextField(
            value = formState.confirmPassword.value,
            onValueChange = { onFormStateChange(formState.copy(confirmPassword = formState.confirmPassword.copy(value = it))) },
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    itemsPos[2].value = coordinates.positionInRoot().y
                }
                .focusRequester(confirmNewPasswordReq)
                .onFocusChanged {
                    if (it.isFocused)
                        onFieldFocused(itemsPos[2].value)
                },
            enabled = enabled,
            isError = formState.confirmPasswordHasError,
            label = stringResource(R.string.change_password_confirm_password_hint),
            hint = if (formState.confirmPasswordHasError)
                stringResource(R.string.error_validation_password_match)
            else null,
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus(force = true) }),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        )
    }
}

/**
 * collectAsState subscribes to the view model's state flow and recomposes on each emission. The
 * lambdas only forward to view model methods, so renderScreenContent depends on plain state and
 * callbacks alone.
 */
@Composable
fun ChangePasswordScreen(
    viewModel: ChangePasswordViewModel,
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier
) {
    val state by viewModel.state.collectAsState()
    renderScreenContent(
        state = state,
        navigateUp = navigateUp,
        onFormStateChange = { viewModel.onFormStateChange(it) },
        onUpdatePassword = { viewModel.updatePassword() },
        onDismissError = { viewModel.dismissError() },
        modifier = modifier
    )
}

/**
 * Picks what to show from the state flags. isSuccess takes priority over everything else; loading
 * and error can appear together with the form.
 */
@Composable
fun renderScreenContent(
    state: ChangePasswordViewState,
    navigateUp: () -> Unit,
    onFormStateChange: (ChangePasswordFormState) -> Unit,
    onUpdatePassword: () -> Unit,
    onDismissError: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (state.isSuccess) {
        SuccessDialogRes(
            messageId = R.string.change_password_success_message_label,
            onCloseClick = navigateUp
        )
        // The early return skips the title bar and form, so only the success dialog stays on
        // screen, and closing it calls navigateUp.
        return
    }

    // The message is requested on every recomposition while isLoading holds. The form stays
    // visible behind it with its fields disabled.
    if (state.isLoading) showMessage(stringResource(R.string.msg_loading))

    state.error?.let {
        // The error dialog is composed on top of the form rather than replacing it. Dismissing it
        // calls onDismissError, which ChangePasswordScreen wires to dismissError.
        ErrorDialog(it.reason, onDismissError)
    }

    Column(modifier = modifier) {
        TitleBarWithNavigation(
            titleText = stringResource(R.string.change_password_title),
            onNavClick = navigateUp
        )

        // No modifier is passed, so the form uses its default and fills the remaining height below
        // the title bar.
        renderForm(
            state = state,
            onFormStateChange = onFormStateChange,
            onUpdateClick = onUpdatePassword
        )
    }
}
