/*
 * A Compose form for editing an address: five single-line text fields, a country picker opened
 * through a bottom sheet supplied by the caller, and a primary-address checkbox. Each field's text
 * and error flag sit in rememberSaveable state seeded from initialValues, and editing a field
 * clears only that field's error. The country is stored by id and turned into an AddressCountry by
 * looking it up in countries. Saving checks every field at once and calls onSaveClick with a new
 * UserAddressModifyModel only when the check passes.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.address.model.AddressCountry
import app.navigation3.Navigable
import app.products.ui.TextField
import app.ui.OutlinedTextButton
import app.ui.Saver as TextFieldSaver
import app.ui.showCheckBox
import com.alrovex.client.R

/**
 * initialValues only seeds state on first composition, because none of the rememberSaveable blocks
 * has a key. A later, different initialValues does not reset fields the user has already edited.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ModifyAddressScreen(
    countries: List<AddressCountry>,
    initialValues: UserAddressModifyModel,
    onSaveClick: (address: UserAddressModifyModel) -> Unit,
    showCountriesBottomSheet: (content: @Composable (ColumnScope.(Navigable) -> Unit)) -> Unit,
) {
    // A saver is passed because rememberSaveable can store only Bundle-compatible values without
    // one, and TextFieldValue is not one of them.
    var firstName by rememberSaveable(saver = TextFieldSaver) {
        mutableStateOf(TextFieldValue(initialValues.firstName))
    }
    var lastName by rememberSaveable(saver = TextFieldSaver) {
        mutableStateOf(TextFieldValue(initialValues.lastName))
    }
    var address by rememberSaveable(saver = TextFieldSaver) {
        mutableStateOf(TextFieldValue(initialValues.address))
    }
    var postalCode by rememberSaveable(saver = TextFieldSaver) {
        mutableStateOf(TextFieldValue(initialValues.postalCode))
    }
    var city by rememberSaveable(saver = TextFieldSaver) {
        mutableStateOf(TextFieldValue(initialValues.city))
    }
    // This is kept as a State object, not only a delegate, so that the same instance can be handed
    // to BottomSheetContent, which receives it directly.
    val countryIdState = rememberSaveable {
        mutableStateOf(initialValues.countryId)
    }
    var countryId by countryIdState
    // Keyed on countryId, so the lookup runs again whenever the id changes. A null id, or an id
    // that no entry in countries has, gives a null country. This state is not saveable; after
    // restore it is rebuilt from the saved id. countries is not a key, so a new list with the same
    // id keeps the earlier lookup.
    val countryState = remember(countryId) {
        mutableStateOf(countries.firstOrNull { it.id == countryId })
    }
    val country by countryState
    var firstNameError by rememberSaveable {
        mutableStateOf(false)
    }
    var lastNameError by rememberSaveable {
        mutableStateOf(false)
    }
    var addressError by rememberSaveable {
        mutableStateOf(false)
    }
    var postalCodeError by rememberSaveable {
        mutableStateOf(false)
    }
    var cityError by rememberSaveable {
        mutableStateOf(false)
    }
    // This is held as a State for the same reason as countryIdState: BottomSheetContent receives
    // it directly.
    val countryErrorState = rememberSaveable {
        mutableStateOf(false)
    }
    var countryError by countryErrorState
    // This is seeded from initialValues.isPrimary and flipped by the checkbox below.
    var primary by rememberSaveable {
        mutableStateOf(initialValues.isPrimary)
    }
    // This can be null when no software keyboard controller is present, which is why the city
    // field calls hide with a safe call.
    val keyboard = LocalSoftwareKeyboardController.current
    // The requesters chain the Next IME action from field to field. The first name field needs
    // none because no action moves focus back to it.
    val lastNameFocus = remember {
        FocusRequester()
    }
    val addressFocus = remember {
        FocusRequester()
    }
    val postalCodeFocus = remember {
        FocusRequester()
    }
    val cityFocus = remember {
        FocusRequester()
    }
    // This base modifier is shared by all fields. Calling focusRequester on it returns a new
    // Modifier each time, so one field's requester never leaks into another.
    val modifier = Modifier.fillMaxWidth()
    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
    Column(modifier = Modifier.background(Color.White).fillMaxWidth().padding(16.dp)) {
        // The change lambda clears the error before storing the text, so a red field turns normal
        // on the first keystroke, before Save is pressed again.
        TextField(
            firstName.text,
            { firstNameError = false; firstName = TextFieldValue(it) },
            modifier,
            stringResource(R.string.modify_address_first_name),
            isError = firstNameError,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onNext = { lastNameFocus.requestFocus() }),
            singleLine = true,
            enabled = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextField(
            lastName.text,
            { lastNameError = false; lastName = TextFieldValue(it) },
            modifier.focusRequester(lastNameFocus),
            stringResource(R.string.modify_address_last_name),
            isError = lastNameError,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onNext = { addressFocus.requestFocus() }),
            singleLine = true,
            enabled = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextField(
            address.text,
            { addressError = false; address = TextFieldValue(it) },
            modifier.focusRequester(addressFocus),
            stringResource(R.string.modify_address_address),
            isError = addressError,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onNext = { postalCodeFocus.requestFocus() }),
            singleLine = true,
            enabled = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextField(
            postalCode.text,
            { postalCodeError = false; postalCode = TextFieldValue(it) },
            modifier.focusRequester(postalCodeFocus),
            stringResource(R.string.modify_address_postal_code),
            isError = postalCodeError,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onNext = { cityFocus.requestFocus() }),
            singleLine = true,
            enabled = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // City is the last text field, so Next hides the keyboard instead of moving focus; the
        // country is chosen by tapping the field below.
        TextField(
            city.text,
            { cityError = false; city = TextFieldValue(it) },
            modifier.focusRequester(cityFocus),
            stringResource(R.string.modify_address_city),
            isError = cityError,
            keyboardOptions = keyboardOptions,
            keyboardActions = KeyboardActions(onNext = { keyboard?.hide() }),
            singleLine = true,
            enabled = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A pick from the sheet clears the country error and sets countryId. The countryId write is
        // the one that persists, and it re-keys the country remember above.
        countryField(
            country = country,
            onClick = {
                showCountriesBottomSheet(
                    BottomSheetContent(
                        countries,
                        countryState,
                        countryErrorState,
                        countryIdState
                    )
                )
            },
            modifier = Modifier.fillMaxWidth(),
            isError = countryError
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The click toggles the current value; the checkbox holds no state of its own here.
        showCheckBox(
            stringResource(R.string.modify_address_this_is_my_primary_address),
            primary,
            onClick = { primary = !primary },
        )
        Spacer(modifier = Modifier.height(48.dp))
        // Marks every blank field and saves only when all fields and the country are set.
        val onSaveButtonClick: () -> Unit = {
            firstNameError = firstName.text.isBlank()
            lastNameError = lastName.text.isBlank()
            addressError = address.text.isBlank()
            postalCodeError = postalCode.text.isBlank()
            cityError = city.text.isBlank()
            countryError = countryId == null
            if (!firstNameError && !lastNameError && !addressError && !postalCodeError
                && !cityError && !countryError
            ) {
                // The texts are passed exactly as typed, without trimming, so " Main St " is saved
                // with its spaces. primary is sent as it stands and never blocks saving.
                onSaveClick(
                    UserAddressModifyModel(
                        firstName.text,
                        lastName.text,
                        address.text,
                        postalCode.text,
                        city.text,
                        countryId,
                        primary
                    )
                )
            }
        }
        // The button only triggers validation; whether anything is saved is decided in
        // onSaveButtonClick.
        OutlinedTextButton(
            stringResource(R.string.modify_address_save_button),
            onSaveButtonClick,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
