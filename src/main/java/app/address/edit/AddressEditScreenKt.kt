/*
 * Renders the address edit screen from the view model's state. AddressEditScreen collects uiState
 * and passes it, with the save and retry callbacks, to AddressEditContent. AddressEditContent
 * draws a title bar and divider, then shows one of three things: the form, a loading screen or an
 * error screen. AddressForm copies the loaded Address into a UserAddressModifyModel and passes it
 * to ModifyAddressScreen as the starting values. Save taps go straight to the view model's
 * userClickedSave.
 */
package app.address.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.ModifyAddressScreen
import app.address.UserAddressModifyModel
import app.address.model.Address
import app.address.model.AddressCountry
import app.error2.ErrorScreen
import app.navigation3.Navigable
import app.ui.AppColors3
import app.ui.TitleBarWithNavigation
import app.ui.showLoadingScreen
import app.ui.showMessage
import com.alrovex.client.R
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel

@Composable
fun AddressForm(
    onSaveClick: (UserAddressModifyModel) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    addressToEdit: Address,
    countries: List<AddressCountry>,
) {
    // The column scrolls vertically, so the form and the spacer below it can be scrolled as a
    // whole.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rebuilt from addressToEdit on each recomposition. postcode maps to postalCode, and the
        // full country object is reduced to its id.
        val addressEdit = UserAddressModifyModel(
            firstName = addressToEdit.firstName,
            lastName = addressToEdit.lastName,
            address = addressToEdit.address,
            postalCode = addressToEdit.postcode,
            city = addressToEdit.city,
            countryId = addressToEdit.country.id,
            isPrimary = addressToEdit.isPrimary
        )
        ModifyAddressScreen(
            countries = countries,
            initialValues = addressEdit,
            showCountriesBottomSheet = showBottomSheet,
            onSaveClick = onSaveClick,
        )
        // Leaves 240dp of empty scrollable space below the form.
        Spacer(modifier = Modifier.height(240.dp))
    }
}

@Composable
fun AddressEditScreen(
    viewModel: UserAddressEditViewModel,
    popBack: () -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit
    ) {
    // collectAsState recomposes this screen each time uiState emits a new value.
    val state by viewModel.uiState.collectAsState()
    AddressEditContent(
        state = state,
        popBack = popBack,
        onSaveClick = viewModel::userClickedSave,
        showBottomSheet = showBottomSheet,
        onRetry = viewModel::onRetry
    )
}

@Composable
fun AddressEditContent(
    state: UserAddressEditViewState,
    popBack: () -> Unit,
    onSaveClick: (UserAddressModifyModel) -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    onRetry: () -> Unit,
) {
    // Called during composition whenever the flag is set. It does not replace the branch chosen
    // below, which is still drawn.
    if (state.isSavingInProgress) {
        showMessage(message = stringResource(id = R.string.msg_saving))
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is empty until an address has loaded.
        TitleBarWithNavigation(
            titleText = state.addressToEdit?.address ?: "",
            onNavClick = popBack
        )
        Divider(
            thickness = 0.5.dp,
            color = AppColors3.Tertiary.Value
        )

        // Needs both fetches finished, both values present and no load error. For example, if
        // countries are loaded but isFetchingAddress is still true, this is false and the loading
        // branch runs.
        val showContent = !state.isFetchingCountries &&
                !state.isFetchingAddress &&
                state.addressToEdit != null &&
                state.countries != null &&
                !state.errorHappenedWhileLoadingData

        // The branches are checked in order. If nothing is fetching, no error is set and a value
        // is still null, no branch matches and only the title bar and divider appear.
        when {
            showContent -> {
                // showContent has already checked both values for null, so the !! operators here
                // do not throw.
                AddressForm(
                    onSaveClick = onSaveClick,
                    showBottomSheet = showBottomSheet,
                    addressToEdit = state.addressToEdit!!,
                    countries = state.countries!!
                )
            }

            (state.isFetchingAddress || state.isFetchingCountries) &&
                    !state.errorHappenedWhileLoadingData -> showLoadingScreen()

            // A load error wins over loading. state.error must be non-null whenever the flag is
            // set, and both collectors set the flag and the error together.
            state.errorHappenedWhileLoadingData -> ErrorScreen(
                onRetryClick = onRetry,
                throwable = state.error!!
            )
        }
    }
}
