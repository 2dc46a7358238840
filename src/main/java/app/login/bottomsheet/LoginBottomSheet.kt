/*
 * Shows a login bottom sheet built with Jetpack Compose. LoginBottomSheet holds the auth result
 * and an activity-result launcher for AuthContract, runs lifecycle-bound effects, and passes
 * view-model state and callbacks down through LoginBottomSheetBody and TitledBottomSheet to the
 * stateless SheetLayout. A login click hands two launcher-backed actions to viewModel.logIn. A
 * Success result that reaches the launcher is acted on once the owner is resumed and the navigator
 * reports visible. The error-toast and dismiss events in the view state are marked handled, so
 * each fires once. The country and phone-prefix fields open a picker through showCountryPicker,
 * which launches a coroutine on the caller's scope.
 */
package app.login.bottomsheet

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.auth2.AuthContract
import app.country.CountryPicker
import app.navigation3.LocalNavigator
import app.navigation3.NavigationController
import app.ui.components.DrawableButton
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.showLoadingScreen
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.R
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import login2.LoginForm
import login2.LoginType2

/**
 * Stateful entry point that owns the auth result and launcher, reacts to locale changes and
 * one-shot view-state events, and binds view-model methods to LoginBottomSheetBody. onLogInSuccess
 * runs only for a Success result, and always after dismissBottomSheet.
 */
@Composable
fun LoginBottomSheet(
    @StringRes title: Int,
    @StringRes subtitle: Int,
    viewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    onLogInSuccess: () -> Unit,
    onBottomSheetOpened: () -> Unit,
    dismissBottomSheet: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val navigator = LocalNavigator.current
    // Holds the latest AuthContract result, where null means nothing is pending. Each pass of the
    // RESUMED block below writes null, so a result is handled once.
    val authState = remember { mutableStateOf<AuthContract.AuthResult?>(null) }
    val authResult by authState
    // The callback only stores the result. Dismissing and reporting success are left to the
    // RESUMED effect, so they happen once this owner is resumed again.
    val authLauncher = rememberLauncherForActivityResult(AuthContract) {
        authState.value = it
    }
    // Keyed on the current locale value, so onBottomSheetOpened runs on first composition and
    // again whenever localeFlow emits a different value.
    LaunchedEffect(legacyBottomSheetViewModel.localeFlow.collectAsState().value) {
        onBottomSheetOpened()
    }
    // Runs in the effect's scope, and the block runs again each time the owner reaches
    // RESUMED, such as on return from the auth activity, not only when authResult changes.
    LaunchedEffect(authResult) {
        // Each write to authState changes the key, which cancels this effect and starts it again
        // with the new value. With a null key the block only writes null again, which leaves the
        // key unchanged.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Any value other than Success, including null, is simply cleared and the sheet stays
            // open.
            if (authState.value != AuthContract.AuthResult.Success) {
                authState.value = null
            } else {
                // Waits for the navigator to report true before closing the sheet
                navigator.visible().first { it }
                dismissBottomSheet()
                onLogInSuccess()
                // Resetting to null restarts the effect with a null key, so a later resume neither
                // dismisses the sheet nor reports success a second time.
                authState.value = null
            }
        }
    }
    val viewState by viewModel.state.collectAsState()
    // Restarts whenever either event key changes. Both events are read from the same viewState
    // snapshot.
    LaunchedEffect(viewState.errorMessageResText, viewState.dismissBottomSheet) {
        // Each event is consumed only once
        val toastEvent = viewState.errorMessageResText
        // handled is set before the value is used, so a restart with the same event object yields
        // null. For example, the first run shows the toast and sets handled to true, and a second
        // run with that object shows nothing.
        val toastMessage = if (toastEvent.handled) {
            null
        } else {
            toastEvent.handled = true
            toastEvent.value
        }
        if (toastMessage != null) {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
        }
        val dismissEvent = viewState.dismissBottomSheet
        // Same one-shot pattern as the toast: an unhandled event with a non-null value closes the
        // sheet once.
        val dismiss = if (dismissEvent.handled) {
            null
        } else {
            dismissEvent.handled = true
            dismissEvent.value
        }
        if (dismiss != null) {
            dismissBottomSheet()
        }
    }
    // Only the text of the TextFieldValue reaches the view model. The cursor and selection stay in
    // TitledBottomSheet's local state.
    LoginBottomSheetBody(
        title = title,
        subtitle = subtitle,
        viewState = viewState,
        onLoginChange = { viewModel.onLoginChanged(it.text) },
        onCountryChange = viewModel::onCountryChanged,
        onPhoneCountryChange = viewModel::onPhoneCountryChanged,
        onSwitchInputTypeClick = viewModel::switchInputType,
        onLogInClick = {
            viewModel.logIn(
                onStoreSelected = StoreLoginAction(authLauncher),
                onLoginTypeSelected = CountryLoginAction(authLauncher),
            )
        },
        onCloseClick = dismissBottomSheet,
    )
}

/**
 * Resolves the title and subtitle string resources and forwards every other argument unchanged.
 */
@Composable
fun LoginBottomSheetBody(
    @StringRes title: Int,
    @StringRes subtitle: Int,
    viewState: LoginBottomSheetViewState,
    onLoginChange: (TextFieldValue) -> Unit,
    onCountryChange: (Country) -> Unit,
    onPhoneCountryChange: (Country) -> Unit,
    onSwitchInputTypeClick: () -> Unit,
    onLogInClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    TitledBottomSheet(
        title = stringResource(title),
        subtitle = stringResource(subtitle),
        viewState = viewState,
        onLoginChange = onLoginChange,
        onCountryChange = onCountryChange,
        onPhoneCountryChange = onPhoneCountryChange,
        onSwitchInputTypeClick = onSwitchInputTypeClick,
        onLogInClick = onLogInClick,
        onCloseClick = onCloseClick,
    )
}

/**
 * Shows the loading screen while viewState.isLoading is true, and draws the form only when
 * formState is non-null. With a null formState and isLoading false, nothing is drawn here.
 */
@Composable
fun TitledBottomSheet(
    title: String,
    subtitle: String,
    viewState: LoginBottomSheetViewState,
    onLoginChange: (TextFieldValue) -> Unit,
    onCountryChange: (Country) -> Unit,
    onPhoneCountryChange: (Country) -> Unit,
    onSwitchInputTypeClick: () -> Unit,
    onLogInClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // This single list state goes to both the country picker and the phone-prefix picker, so the
    // two share one scroll position.
    val listState = rememberLazyListState()
    val navigator = LocalNavigator.current
    val coroutineScope = rememberCoroutineScope()
    if (viewState.isLoading) {
        showLoadingScreen()
    }
    val formState = viewState.formState
    if (formState != null) {
        val login = formState.login.value
        // Seeded once with the first login value and kept across recompositions to hold cursor and
        // selection. The SheetLayout call below copies in the view model's current login text, so
        // that text always wins over what was typed locally.
        var textFieldValue by remember { mutableStateOf(TextFieldValue(login)) }
        // The submit button shows its spinner from the same isLoading flag that triggers the
        // loading screen. The switch-input-type link follows canSubmit.
        SheetLayout(
            title = title,
            subtitle = subtitle,
            inputType = formState.loginType,
            login = textFieldValue.copy(text = login),
            country = formState.country.value,
            phoneCountry = formState.phoneCountry.value,
            onLoginChange = {
                textFieldValue = it
                onLoginChange(it)
            },
            onCountryClick = {
                showCountryPicker(
                    viewState,
                    coroutineScope,
                    navigator,
                    listState,
                    SelectorField.Country,
                    onCountryChange,
                )
            },
            onPhonePrefixClick = {
                showCountryPicker(
                    viewState,
                    coroutineScope,
                    navigator,
                    listState,
                    SelectorField.PhonePrefix,
                    onPhoneCountryChange,
                )
            },
            onSwitchInputTypeClick = onSwitchInputTypeClick,
            onLogInClick = onLogInClick,
            isFormLoading = viewState.generalLoading,
            isButtonEnabled = viewState.isButtonEnabled,
            isButtonLoading = viewState.isLoading,
            isSwitchInputTypeVisible = viewState.canSubmit,
            onCloseClick = onCloseClick,
        )
    }
}

/**
 * Stateless sheet layout. isButtonLoading turns the submit button into a spinner that ignores
 * clicks.
 */
@Composable
fun SheetLayout(
    title: String,
    subtitle: String,
    inputType: LoginType2,
    login: TextFieldValue,
    country: Country?,
    phoneCountry: Country,
    onLoginChange: (TextFieldValue) -> Unit,
    onCountryClick: () -> Unit,
    onPhonePrefixClick: () -> Unit,
    onSwitchInputTypeClick: () -> Unit,
    onLogInClick: () -> Unit,
    isFormLoading: Boolean,
    modifier: Modifier = Modifier,
    isButtonEnabled: Boolean = true,
    isButtonLoading: Boolean = false,
    isSwitchInputTypeVisible: Boolean = false,
    onCloseClick: () -> Unit = {},
) {
    // Rounds only the top corners so the sheet's base can sit flush with the screen edge.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        color = AppColors3.Sheet.background,
    ) {
        // Read inside the Surface and passed to the submit button content.
        val focusManager = LocalFocusManager.current
        // The two decorative images come first in the Box, so the content column is drawn over
        // them.
        Box {
            Image(
                painter = painterResource(R.drawable.ic_login_bottom_sheet_line_bottom_left),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(bottom = 24.dp),
            )
            Image(
                painter = painterResource(R.drawable.ic_login_bottom_sheet_line_top_right),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 24.dp),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    DrawableButton(R.drawable.ic_close_circle_blue, onCloseClick)
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = AppTypography.title,
                    )
                    // A fixed 40dp slot on the right balances the close button on the left. With
                    // SpaceBetween, the title then sits between the two side slots.
                    Spacer(modifier = Modifier.width(40.dp))
                }
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    textAlign = TextAlign.Center,
                    style = AppTypography.subtitle,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Box {
                    LoginForm(
                        inputType,
                        login,
                        country,
                        phoneCountry,
                        onLoginChange,
                        onCountryClick,
                        onPhonePrefixClick,
                        onLogInClick,
                    )
                    // matchParentSize makes the overlay cover exactly the LoginForm without
                    // changing the Box's measured size. Because it comes later in the Box, it is
                    // drawn on top of the form.
                    if (isFormLoading) {
                        Surface(
                            modifier = Modifier.matchParentSize(),
                            shape = RoundedCornerShape(8.dp),
                            color = AppColors3.Sheet.overlay,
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
                // Shown only when isSwitchInputTypeVisible is true. LoginTypeContent returns a
                // function that is applied to the AnimatedVisibility scope, and the spacer below
                // shrinks from 24dp to 16dp while it is visible.
                AnimatedVisibility(visible = isSwitchInputTypeVisible) {
                    // Offers the other input type.
                    LoginTypeContent(inputType, onSwitchInputTypeClick)(this)
                }
                Spacer(modifier = Modifier.height(if (isSwitchInputTypeVisible) 16.dp else 24.dp))
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    // SubmitButtonContent returns a function that is invoked with the
                    // BoxWithConstraints scope as its receiver. It also receives the focus manager
                    // read above.
                    SubmitButtonContent(isButtonLoading, isButtonEnabled, focusManager, onLogInClick)(this)
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Lists countries for either selector type and passes the selected country's starting index to
 * CountryPickerSheetEffect.
 */
@Composable
fun CountryList(
    scope: CoroutineScope,
    type: SelectorField,
    countries: List<Country>,
    selectedCountry: Country?,
    onCountrySelected: (Country) -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    // Yields 0 when the list is empty or nothing is selected, otherwise indexOf. With countries
    // [A, B, C], selecting C gives 2 and selecting D gives -1. The value is recomputed only when
    // selectedCountry changes, not when countries changes.
    val initialIndex = remember(selectedCountry) {
        val country = selectedCountry.takeIf { countries.isNotEmpty() }
        if (country == null) 0 else countries.indexOf(country)
    }
    // Runs again only when initialIndex changes. CountryPickerSheetEffect is called as an
    // extension on the caller's scope, not on this effect's own scope.
    LaunchedEffect(initialIndex) {
        scope.CountryPickerSheetEffect(listState, initialIndex)
    }
    // The fourth argument is true only for the phone-prefix selector.
    CountryPicker(
        countries,
        selectedCountry,
        onCountrySelected,
        type == SelectorField.PhonePrefix,
        listState,
    )
}

/**
 * Not composable, and returns at once because the picker runs in a coroutine launched on scope.
 */
fun showCountryPicker(
    viewState: LoginBottomSheetViewState,
    scope: CoroutineScope,
    navigator: NavigationController,
    listState: LazyListState,
    type: SelectorField,
    onCountrySelected: (Country) -> Unit,
) {
    // With a null formState, both values are null and the picker opens with nothing selected. The
    // Country field can also be null on its own.
    val formState = viewState.formState
    val country = formState?.country?.value
    val phoneCountry = formState?.phoneCountry?.value
    val selectedCountry = when (type) {
        SelectorField.Country -> country
        SelectorField.PhonePrefix -> phoneCountry
    }
    // The list is shown with the caller's listState, so the scroll position carries over between
    // openings; picking a country closes the picker sheet.
    scope.launch {
        // The same scope both launches this coroutine and is passed into it.
        ShowCountryPickerCoroutine(
            navigator,
            viewState,
            scope,
            type,
            selectedCountry,
            listState,
            onCountrySelected,
        ).run()
    }
}
