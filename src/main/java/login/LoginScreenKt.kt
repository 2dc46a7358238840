/*
 * Lays out the login form inside a modal bottom sheet whose country picker serves both the country
 * and phone prefix fields. One remembered sheetTypeState records which field opened the sheet. The
 * select actions set it and open the sheet, the picker reads it to choose the highlight and phone
 * codes, and CountrySelectHandler reads it to route a pick before it is cleared.
 */
package login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.alrovex.client.auth.ui.login.bottomsheet.SelectorField
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.country.CountryPicker

/**
 * Changes are reported upward through the callbacks. This composable holds only UI state: scroll,
 * sheet and text field.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LoginScreen(
    viewState: LoginViewState,
    onLoginChange: (String) -> Unit,
    onCountryChange: (Country) -> Unit,
    onPhoneCountryChange: (Country) -> Unit,
    onSwitchInputTypeClick: () -> Unit,
    onLogInClick: () -> Unit
) {
    val scrollableState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Null means no field owns the sheet. The picker then highlights nothing, and tapping a
    // country only closes the sheet.
    val sheetTypeState = remember { mutableStateOf<SelectorField?>(null) }
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    // Extract form state from view state
    val form = viewState.formState
    val countries = viewState.countries

    val country = form.country.value
    val phoneCountry = form.phoneCountry.value

    // Shared with the picker so scrollToSelectedCountry can move the list to the current selection
    // before the sheet shows.
    val lazyListState = rememberLazyListState()

    // Sheet content: country picker
    val sheetContent: @Composable ColumnScope.() -> Unit = {
        if (countries.isNotEmpty()) {
            // Map sheetType to selected country for picker
            val selectedCountry =
                when (getSheetType(sheetTypeState)) {
                    SelectorField.Country -> country
                    SelectorField.PhonePrefix -> phoneCountry
                    else -> null
                }
            // Reached only when countries is non-empty. A fresh handler is built on each
            // recomposition and captures the current callbacks.
            CountryPicker(
                countries = countries,
                selected = selectedCountry,
                onItemClick =
                    CountrySelectHandler(
                        coroutineScope = coroutineScope,
                        onCountrySelected = onCountryChange,
                        onPhoneCountrySelected = onPhoneCountryChange,
                        sheetTypeState = sheetTypeState,
                        sheetState = sheetState
                    ),
                showPhoneCode = getSheetType(sheetTypeState) == SelectorField.PhonePrefix,
                listState = lazyListState
            )
        }
    }

    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetState = sheetState,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent
    ) {
        Box {
            val focusManager = LocalFocusManager.current
            // Saved with TextFieldValue.Saver so the text survives recreation.
            // InitialLoginStateProvider seeds it only when nothing was restored.
            val loginState = rememberSaveable(
                stateSaver = TextFieldValue.Saver,
                init = InitialLoginStateProvider(viewState)
            )
            Column(modifier = Modifier.verticalScroll(scrollableState)) {
                // Built and invoked in one step, so its wiring reflects this recomposition's
                // state.
                LoginContentLambda(
                    viewState = viewState,
                    selectedCountry = country,
                    selectedPhonePrefix = phoneCountry,
                    loginState = loginState,
                    onLoginChange = onLoginChange,
                    focusManager = focusManager,
                    sheetTypeState = sheetTypeState,
                    countries = countries,
                    coroutineScope = coroutineScope,
                    lazyListState = lazyListState,
                    sheetState = sheetState,
                    onLogInClick = onLogInClick
                )()
                // Clears focus, then calls onSwitchInputTypeClick. The button has empty content.
                TextButton(
                    onClick = ShowSheetAction(
                        focusManager = focusManager,
                        onShown = onSwitchInputTypeClick
                    )
                ) {}
            }
        }
    }
}

/**
 * Reading this value during composition subscribes the caller to changes of the sheet type.
 */
internal fun getSheetType(sheetTypeState: MutableState<SelectorField?>) = sheetTypeState.value

/**
 * Picks the selection for the field recorded in sheetTypeState, scrolls the picker to it and shows
 * the sheet. Callers must therefore set sheetTypeState first.
 */
internal fun scrollToSelectedCountry(
    country: Country?,
    phoneCountry: Country?,
    countries: List<Country>,
    coroutineScope: CoroutineScope,
    sheetTypeState: MutableState<SelectorField?>,
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    sheetState: ModalBottomSheetState
) {
    // Map sheetType to selected country for picker
    val selectedCountry =
        when (sheetTypeState.value) {
            com.alrovex.client.auth.ui.login.bottomsheet.SelectorField.Country -> country
            com.alrovex.client.auth.ui.login.bottomsheet.SelectorField.PhonePrefix -> phoneCountry
            else -> null
        }
    // With countries [A, B, C] and the phone prefix field set to C, index is 2. With no field or
    // no selection it is 0, and indexOf gives -1 for a selection absent from the list.
    val index = if (countries.isEmpty() || selectedCountry == null) 0 else countries.indexOf(selectedCountry)

    // Scroll to the selected country and open the sheet
    coroutineScope.launch {
        // The scroll runs before show, so the sheet opens already positioned.
        lazyListState.scrollToItem(index)
        sheetState.show()
    }
}
