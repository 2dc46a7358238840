/*
 * Puts the registration form inside a modal bottom sheet that holds the country picker. The screen
 * takes only the Register form state and derives the current country from it on each composition.
 * It then hands scroll, list and sheet state, plus every callback, to RegistrationScreenContent,
 * which draws the form. A pick in the sheet goes out through onStateChanged as a copy of the form
 * with the new country. The sheet then hides in the remembered coroutine scope.
 */
package app.register

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.country.CountryPicker
import app.ui.Destination
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import validation.Validated

/**
 * The registration screen: the form of RegistrationScreenContent, with the country picker in a
 * bottom sheet. Picking a country sends the form with that country to onStateChanged.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegisterScreen(
    state: RegisterForm,
    loginType: LoginType,
    countries: List<Country>,
    onStateChanged: (RegisterForm.Register) -> Unit,
    onSubmit: () -> Unit,
    onLinkClick: (Destination) -> Unit,
    onConfirm: (ConfirmEvent) -> Unit,
    onBackPress: () -> Unit,
) {
    // The screen handles only the Register state, and the cast throws ClassCastException for any
    // other RegisterForm.
    val form = state as RegisterForm.Register
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val countryListState = rememberLazyListState()
    val countrySheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The holder is remembered, so the same object lives across recompositions.
    // RegistrationScreenContent gets that object and can read the current element.
    val selectedCountry = remember { Ref.ObjectRef<Country>() }
    // The element is set on every composition: the validated country if there is one, otherwise
    // the first country. An empty countries list makes first() throw.
    selectedCountry.element = form.selectedCountry.value ?: countries.first()

    // The sheet starts hidden, and only the content can open it, because it receives
    // countrySheetState. Hiding is a suspend animation, which is why onItemClick launches it in
    // scope after reporting the new form.
    ModalBottomSheetLayout(
        sheetContent = {
            CountryPicker(
                countries = countries,
                selected = selectedCountry.element,
                onItemClick = { country ->
                    onStateChanged(form.copy(selectedCountry = Validated(country)))
                    scope.launch { countrySheetState.hide() }
                },
                showPhoneCode = true,
                listState = countryListState,
            )
        },
        sheetState = countrySheetState,
    ) {
        // BoxWithConstraints gives the content the incoming size constraints for its layout.
        BoxWithConstraints {
            // A new RegistrationScreenContent is built on every composition from positional
            // arguments, so their order must match its constructor. with(...) calls its Content
            // member on that object.
            with(
                RegistrationScreenContent(
                    scrollState, onBackPress, 0, form, onLinkClick, loginType, scope, onStateChanged,
                    selectedCountry, countryListState, countries, countrySheetState, onSubmit,
                )
            ) { Content() }
        }
    }
}
