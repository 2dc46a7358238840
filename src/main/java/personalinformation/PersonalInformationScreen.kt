/*
 * Builds the editable personal information screen in Compose and feeds every edit back to the view
 * model. PersonalInformationScreen collects the view model's uiState and hands it to the stateless
 * PersonalInformationContent, which stacks three crossfading layers: the form, an error screen
 * with retry, and a progress spinner. Each field edit builds a copy of the whole
 * PersonalInformationFormState with one field's value replaced and sends it up through
 * onStateChange to viewModel.onFormStateChange. The form only shows the new value once that state
 * comes back through uiState. The birthday dropdowns keep the chosen day valid for the chosen
 * month and year, and the country is picked in a bottom sheet opened through the showBottomSheet
 * callback.
 */
package personalinformation

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import app.ui.DropdownField
import app.ui.TitleBarWithNavigation
import app.error2.GenericErrorScreen
import app.products.ui.TextField
import personal.PersonalInformationCountry
import app.country.ui.CountryField
import app.country.ui.CountryPicker
import app.navigation3.LocalNavigator
import app.navigation3.Navigable
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Wires the view model into the stateless content: state goes down, and edits, retries and submits
 * come back as calls on the view model.
 */
@Composable
fun PersonalInformationScreen(viewModel: PersonalInformationViewModel, navigateUp: () -> Unit, showBottomSheet: (content: @Composable ColumnScope.(Navigable) -> Unit) -> Unit) {
    // Reading state.value below subscribes this composable, so every new uiState emission
    // recomposes the whole screen with fresh data.
    val state = viewModel.uiState.collectAsState()
    val navigator = LocalNavigator.current
    // This scope belongs to this composition, so coroutines started with it are cancelled when the
    // screen leaves composition; it is handed to ShowErrorAction together with the navigator.
    val scope = rememberCoroutineScope()
    PersonalInformationContent(
        state = state.value,
        onStateChange = { view ->
            viewModel.onFormStateChange(view)
        },
        onRetry = {
            viewModel.onRetryClick()
        },
        onSubmit = {
            viewModel.onSaved(
                onError = ShowErrorAction(scope, navigator),
            )
        },
        navigateUp = navigateUp,
        showBottomSheet = showBottomSheet,
    )
}

/**
 * Takes no view model and keeps no state, so it can be driven entirely by a
 * PersonalInformationViewState and callbacks.
 */
@Composable
fun PersonalInformationContent(state: PersonalInformationViewState, onStateChange: (value: PersonalInformationFormState) -> Unit, onRetry: () -> Unit, onSubmit: () -> Unit, navigateUp: () -> Unit, showBottomSheet: (content: @Composable ColumnScope.(Navigable) -> Unit) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        TitleBarWithNavigation(
            titleText = stringResource(
                id = R.string.personal_information_title,
            ),
            onNavClick = navigateUp,
        )
        // The three cards are drawn on top of each other in this Box, and each is visible only
        // while its own flag is true. Which layers show therefore depends on the mix of canSubmit,
        // hasError and isLoading, not on a single mode value.
        Box {
            ContentCard(
                enabled = state.canSubmit,
            ) {
                PersonalInformationBody(
                    state = state,
                    onStateChange = onStateChange,
                    onSubmit = onSubmit,
                    showBottomSheet = showBottomSheet,
                )
            }
            ContentCard(
                enabled = state.hasError,
            ) {
                GenericErrorScreen(onRetryClick = onRetry)
            }
            // The spinner is suppressed whenever there is an error: with isLoading true and
            // hasError true, only the error layer shows, plus the form if canSubmit is also true.
            ContentCard(
                enabled = state.isLoading && !state.hasError,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Puts the form fields in a vertically scrolling column padded 16dp at the sides and 24dp top and
 * bottom. canSubmit doubles as the enabled flag for every field.
 */
@Composable
fun PersonalInformationBody(state: PersonalInformationViewState, onStateChange: (value: PersonalInformationFormState) -> Unit, onSubmit: () -> Unit, showBottomSheet: (content: @Composable ColumnScope.(Navigable) -> Unit) -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        PersonalDetailsFields(
            formState = state.formState,
            onStateChange = onStateChange,
            countries = state.countries,
            enabled = state.canSubmit,
            showBottomSheet = showBottomSheet,
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Every field is controlled. Its shown value comes from formState, and each change calls
 * onStateChange with formState.copy(...) for just that field's value. If the caller does not feed
 * the new state back, typing has no visible effect.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PersonalDetailsFields(formState: PersonalInformationFormState, onStateChange: (value: PersonalInformationFormState) -> Unit, countries: List<PersonalInformationCountry>, enabled: Boolean, showBottomSheet: (content: @Composable ColumnScope.(Navigable) -> Unit) -> Unit, modifier: Modifier = Modifier) {
    // The controller can be null when no software keyboard is available, which is why hide() is
    // called with a safe call below.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The four focus requesters are remembered so they survive recomposition. They form the chain
    // first name, last name, email, phone, which the IME Next and Previous actions walk forwards
    // and backwards.
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }
    val phoneFocusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // As the head of the focus chain, this field has only a Next action, moving to the last
        // name.
        TextField(
            value = formState.firstName.value,
            onValueChange = { view ->
                onStateChange(formState.copy(firstName = formState.firstName.copy(value = view)))
            },
            modifier = Modifier.fillMaxWidth().focusRequester(firstNameFocusRequester),
            label = stringResource(
                id = R.string.personal_information_first_name_hint,
            ),
            enabled = enabled,
            keyboardActions = KeyboardActions(
                onNext = { lastNameFocusRequester.requestFocus() },
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            showClearButton = true,
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(8.dp),
        )
        TextField(
            value = formState.lastName.value,
            onValueChange = { view ->
                onStateChange(formState.copy(lastName = formState.lastName.copy(value = view)))
            },
            modifier = Modifier.fillMaxWidth().focusRequester(lastNameFocusRequester),
            label = stringResource(
                id = R.string.personal_information_last_name_hint,
            ),
            enabled = enabled,
            keyboardActions = KeyboardActions(
                onNext = { emailFocusRequester.requestFocus() },
                onPrevious = { firstNameFocusRequester.requestFocus() },
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            showClearButton = true,
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(8.dp),
        )
        TextField(
            value = formState.email.value,
            onValueChange = { view ->
                onStateChange(formState.copy(email = formState.email.copy(value = view)))
            },
            modifier = Modifier.fillMaxWidth().focusRequester(emailFocusRequester),
            label = stringResource(
                id = R.string.personal_information_email_hint,
            ),
            enabled = enabled,
            keyboardActions = KeyboardActions(
                onNext = { phoneFocusRequester.requestFocus() },
                onPrevious = { lastNameFocusRequester.requestFocus() },
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            showClearButton = true,
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(8.dp),
        )
        // A null phone number is shown as empty text, and whatever string is typed is stored as
        // the new value. Its Done action hides the keyboard instead of moving focus, which ends
        // the focus chain.
        TextField(
            value = formState.phoneNumber.value ?: "",
            onValueChange = { view ->
                onStateChange(formState.copy(phoneNumber = formState.phoneNumber.copy(value = view)))
            },
            modifier = Modifier.fillMaxWidth().focusRequester(phoneFocusRequester),
            label = stringResource(
                id = R.string.personal_information_phone_hint,
            ),
            enabled = enabled,
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() },
                onPrevious = { emailFocusRequester.requestFocus() },
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            showClearButton = true,
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(8.dp),
        )
        // Tapping the field opens a bottom sheet holding a CountryPicker. The sheet's Navigable,
        // onStateChange and the formState captured when the sheet was opened are passed to
        // CountrySelectedHandler. The field stays disabled while the country list is empty, so the
        // sheet is never opened with nothing to pick.
        CountryField(
            country = formState.country.value,
            onClick = {
                showBottomSheet { sheet ->
                    CountryPicker(
                        countries = countries,
                        selected = formState.country.value,
                        onSelected = CountrySelectedHandler(onStateChange, formState, sheet),
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled && countries.isNotEmpty(),
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(56.dp),
        )
        // The 25 passed here as days is used only as the count and format argument of the birthday
        // description plural.
        BirthdaySection(formState, onStateChange, 25, enabled)
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(64.dp),
        )
        PersonalInformationSkills(formState, onStateChange, 20, enabled = enabled)
    }
}

/**
 * Shows [content] with a crossfade while [enabled] is true.
 */
@Composable
fun ContentCard(enabled: Boolean, content: @Composable () -> Unit) {
    // Crossfade fades between the true and false states, and the false branch draws nothing. So
    // content fades out rather than vanishing, and it is still composed briefly during the fade.
    Crossfade(targetState = enabled) { visible ->
        if (visible) {
            content()
        }
    }
}

/**
 * Lays out day, month and year dropdowns in one row with weights of 0.3, 0.35 and 0.35. The month
 * and year handlers clear a day that no longer fits, so the three values stay a possible date.
 */
@Composable
fun BirthdaySection(formState: PersonalInformationFormState, onStateChange: (value: PersonalInformationFormState) -> Unit, days: Int, enabled: Boolean, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        StatusMessage(
            title = stringResource(
                id = R.string.personal_information_birthday_label,
            ),
            description = pluralStringResource(
                id = R.plurals.personal_information_birthday_description_label,
                count = days,
                formatArgs = *arrayOf(days),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier.height(24.dp),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            val selectedMonth = formState.birthMonth.value
            // The day list narrows as more is known. With no month it is 1 to 31. With a month but
            // no year it is the month's maximum, so February gives 29. With both it is the exact
            // length, so February 2023 gives 28 and February 2024 gives 29.
            val daysInMonth = if (selectedMonth == null) {
                (1..31).toList()
            } else {
                // LocalDate.of(year, month, 1) is only used to ask whether the year is a leap
                // year, and day 1 is valid in every month.
                val selectedYear = formState.birthYear.value
                if (selectedYear == null) {
                    (1..selectedMonth.maxLength()).toList()
                } else {
                    (1..selectedMonth.length(LocalDate.of(selectedYear, selectedMonth, 1).isLeapYear)).toList()
                }
            }
            // Picking a day does not touch the month or year. Consistency is enforced only when
            // the month or year changes.
            DropdownField(
                items = daysInMonth,
                selected = formState.birthDay.value,
                onItemSelect = { view ->
                    onStateChange(formState.copy(birthDay = formState.birthDay.copy(value = view)))
                },
                labelText = stringResource(
                    id = R.string.personal_information_birthday_day_hint,
                ),
                modifier = Modifier.weight(0.3f),
                enabled = enabled,
            )
            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.width(8.dp),
            )
            // When a day is already chosen, the new month's length is checked against it. For
            // example, day 31 followed by April, which has length 30, clears the day. Day 29
            // followed by February with no year is kept, because the maximum length is 29.
            DropdownField(
                items = PersonalInformationFormState.months,
                selected = formState.birthMonth.value,
                onItemSelect = { view ->
                    val birthYear = formState.birthYear.value
                    val birthDay = formState.birthDay.value
                    onStateChange(
                        if (birthDay != null) {
                            // Without a year, the maximum length is used so that 29 February is
                            // not cleared before the year is known.
                            val length = if (birthYear == null) view.maxLength() else view.length(LocalDate.of(birthYear, view, 1).isLeapYear)
                            // Clear the day when it does not exist in the newly selected month.
                            formState.copy(
                                birthDay = if (birthDay > length) formState.birthDay.copy(value = null) else formState.birthDay,
                                birthMonth = formState.birthMonth.copy(value = view),
                            )
                        } else {
                            formState.copy(birthMonth = formState.birthMonth.copy(value = view))
                        },
                    )
                },
                labelText = stringResource(
                    id = R.string.personal_information_birthday_month_hint,
                ),
                itemLabel = MonthFullNameMapper,
                selectedLabel = MonthShortNameMapper,
                modifier = Modifier.weight(0.35f),
                enabled = enabled,
            )
            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.width(8.dp),
            )
            // The day is checked against the new year only when both day and month are set. With
            // no month there is no length to compare against, so the day is kept.
            DropdownField(
                items = PersonalInformationFormState.years,
                selected = formState.birthYear.value,
                onItemSelect = { view ->
                    val birthDay = formState.birthDay.value
                    val birthMonth = formState.birthMonth.value
                    onStateChange(
                        if (birthDay != null && birthMonth != null) {
                            // For example, 29 February is kept for 2024, where the length is 29,
                            // but picking 2023 gives a length of 28, so the day is cleared.
                            val length = birthMonth.length(LocalDate.of(view, birthMonth, 1).isLeapYear)
                            // Clear the day when it does not exist in the selected month of the new year.
                            formState.copy(
                                birthDay = if (birthDay > length) formState.birthDay.copy(value = null) else formState.birthDay,
                                birthYear = formState.birthYear.copy(value = view),
                            )
                        } else {
                            formState.copy(birthYear = formState.birthYear.copy(value = view))
                        },
                    )
                },
                labelText = stringResource(
                    id = R.string.personal_information_birthday_year_hint,
                ),
                modifier = Modifier.weight(0.35f),
                enabled = enabled,
            )
        }
    }
}
