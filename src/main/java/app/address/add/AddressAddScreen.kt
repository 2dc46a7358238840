/*
 * Renders the add-address screen from the AddressAddState held by UserAddressAddViewModel.
 * addressAddContent collects that state and passes the view model's dismiss, save and retry
 * actions to addressAddBody as lambdas. addressAddBody always draws a title bar and divider. When
 * the state flags them, it also shows a saving message and an error dialog, then picks one main
 * body: a loading screen, the address form or an error screen. countryList puts
 * ModifyAddressScreen, started from a default UserAddressModifyModel, inside a white column that
 * scrolls vertically.
 */
package app.address.add

import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.ModifyAddressScreen
import app.address.UserAddressModifyModel
import app.address.model.AddressCountry
import app.error2.ErrorScreen
import app.navigation3.Navigable
import app.ui.AppColors3
import app.ui.ErrorDialogContent
import app.ui.TitleBarWithNavigation
import app.ui.showLoadingScreen
import app.ui.showMessage
import com.alrovex.client.R
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel

@Composable
fun countryList(
    onSave: (UserAddressModifyModel) -> Unit,
    showSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    countries: List<AddressCountry>,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
    ) {
        // The form starts from a default UserAddressModifyModel because this screen creates an
        // address rather than editing one.
        ModifyAddressScreen(
            countries = countries,
            initialValues = UserAddressModifyModel(),
            onSaveClick = onSave,
            showCountriesBottomSheet = showSheet,
        )
        // Adds 240 dp of blank space after the form inside the scrolling column, so the column
        // scrolls past the form's last field.
        Spacer(modifier = Modifier.height(240.dp))
    }
}

@Composable
fun addressAddContent(
    viewModel: UserAddressAddViewModel,
    popBack: () -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit
) {
    val state by viewModel.mutableUiState.collectAsState()
    addressAddBody(
        state = state,
        popBack = popBack,
        dismissError = { viewModel.dismissError() },
        onSave = { viewModel.userClickedSave(it) },
        showSheet = showBottomSheet,
        onRetry = { viewModel.onRetry() },
    )
}

@Composable
fun addressAddBody(
    state: AddressAddState,
    popBack: () -> Unit,
    dismissError: () -> Unit,
    onSave: (UserAddressModifyModel) -> Unit,
    showSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    onRetry: () -> Unit,
) {
    // The saving message and the error dialog are drawn outside the when below, so either can
    // appear together with whichever main body is chosen.
    if (state.saving) {
        showMessage(message = stringResource(R.string.msg_saving))
    }
    if (state.error != null) {
        // The dialog always shows the same generic fetch-error text, whatever the error value is;
        // dismissing it calls dismissError.
        ErrorDialogContent(
            errorTitleText = stringResource(R.string.error_title_label),
            errorMessage = stringResource(R.string.error_during_fetch_data),
            confirmButtonText = stringResource(android.R.string.ok),
            onDismissRequest = dismissError
        )
    }
    Column {
        TitleBarWithNavigation(
            titleText = stringResource(R.string.modify_address_add_title),
            onNavClick = popBack,
        )
        Divider(color = AppColors3.Tertiary.Value, thickness = 0.5.dp)
        // Branches are checked in order, so loading wins over showCountries, and showCountries
        // wins over showError. If loading and showCountries are both true, only the loading screen
        // appears. If none is true, only the title bar and divider show.
        when {
            state.loading -> {
                showLoadingScreen()
            }

            state.showCountries -> {
                countryList(
                    onSave = onSave,
                    showSheet = showSheet,
                    countries = state.countries ?: emptyList()
                )
            }

            state.showError -> {
                // This branch needs throwable to be non-null whenever showError is true; otherwise
                // the !! throws a NullPointerException.
                ErrorScreen(onRetryClick = { onRetry() }, throwable = state.throwable!!)
            }
        }
    }
}
