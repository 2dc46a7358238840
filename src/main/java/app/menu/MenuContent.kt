/*
 * Lays out the menu from one MenuViewState snapshot: each row reads its fields and hands its click
 * to the callback passed in. An error snackbar comes first, then a scrolling column of rows with
 * dividers between groups. The login and bottom sheet view models go only to the account and bingo
 * rows' click handlers.
 */
package app.menu

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.country.CountryPicker
import app.navigation3.NavigationController
import app.ui.AppColors3
import app.ui.snackbar.AppSnackbar
import app.usecase.StreamState
import app.user.UserDetailsResult
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.domain.model.Country
import kotlinx.coroutines.CoroutineScope

/**
 * Menu body drawn from one uiState snapshot: the account header, help & contact, Alrovex Bingo
 * (only where bingo is available), the point shop, the country picker, support by e-mail and the
 * help section.
 */
@Composable
fun MenuContent(
    scaffoldState: ScaffoldState,
    state: MenuViewState,
    onDismissError: () -> Unit,
    onRetry: () -> Unit,
    openOurStores: () -> Unit,
    openBlog: () -> Unit,
    openAboutUs: () -> Unit,
    openHelpAndContact: () -> Unit,
    openPointShop: () -> Unit,
    onSendEmail: () -> Unit,
    openHelpSection: () -> Unit,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    showBottomSheet: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
    openDorreDor: () -> Unit,
    openBingo: () -> Unit,
    onCountrySelected: (Country) -> Unit,
    scope: CoroutineScope,
    settings: NavigationController,
    listState: LazyListState,
) {
    // Drawn ahead of the column on the scaffold's snackbar host; while hasError holds it shows the
    // refresh error, dismissal goes to onDismissError and the try again action to onRetry.
    AppSnackbar(
        snackbarHostState = scaffoldState.snackbarHostState,
        show = state.hasError,
        message = stringResource(R.string.error_refresh_data),
        actionLabel = stringResource(R.string.button_try_again),
        onDismissed = onDismissError,
        onActionPerformed = onRetry,
    )
    // The whole column scrolls as one with its own remembered scroll state; listState is separate
    // and only LaunchCountrySheet receives it.
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The account entry opens My Alrovex, through the login sheet when nobody is logged in.
        MenuForState(
            state.loginState,
            DorreDorSheetContent(state, loginBottomSheetViewModel, legacyBottomSheetViewModel, showBottomSheet, openDorreDor),
        )
        // No subtitle or enabled flag is passed, so this row keeps MenuIconTitle's defaults for
        // both.
        MenuIconTitle(
            icon = painterResource(R.drawable.menu_ic_contact),
            title = stringResource(R.string.menu_help_and_contact),
            onClick = openHelpAndContact,
        )
        // The bingo divider sits inside the condition, so with bingo hidden only the divider
        // before the point shop separates it from help and contact.
        if (state.isBingoAvailable) {
            Divider()
            // Enabled follows isIdle, so this row takes no taps while isIdle is false.
            MenuIconTitle(
                icon = painterResource(2131231075),
                title = stringResource(R.string.menu_alrovex_bingo),
                // Logged-out users never get a bingo subtitle. A running game shows "has begun", a
                // future game the label, a space, then its date.
                subtitle = if (state.isLoggedIn) {
                    // Any StreamState other than InProgress or InFuture leaves the row without a
                    // subtitle.
                    when (state.bingoGameResult) {
                        is StreamState.InProgress -> stringResource(R.string.lobby_game_has_begun)
                        is StreamState.InFuture -> stringResource(R.string.lobby_next_game_starts_on_label) + " " + state.bingoGameFormattedDate
                        else -> null
                    }
                } else {
                    null
                },
                enabled = state.isIdle,
                onClick = BingoSheetContent(state, loginBottomSheetViewModel, legacyBottomSheetViewModel, showBottomSheet, openBingo),
            )
        }
        // In the point shop row below, the as? cast means any login state other than Success, or a
        // null user or total, leaves the subtitle out.
        Divider()
        // For a logged-in user with 5 points the subtitle is "5 " plus the plural form for 5.
        MenuIconTitle(
            icon = painterResource(2131231076),
            title = stringResource(R.string.menu_pointshop),
            subtitle = (state.loginState as? UserDetailsResult.Success)?.user?.pointsTotal?.let { points ->
                "$points " + pluralStringResource(R.plurals.msg_points, points)
            },
            onClick = openPointShop,
        )
        // Padding comes before border and clip, so the outline and clipped content share one 8 dp
        // rounded shape inside a 24 dp margin. LaunchCountrySheet builds the sheet from
        // onCountrySelected, the scope, settings, state and listState.
        CountryPicker(
            state.userLocaleCountry,
            LaunchCountrySheet(onCountrySelected, scope, settings, state, listState),
            Modifier.fillMaxWidth()
                .padding(24.dp)
                .border(1.dp, AppColors3.Border.Value, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            true,
            state.isLanguageChanging,
        )
        Divider()
        // The app version goes to the support row with the e-mail callback, padded 24 dp like the
        // picker.
        ContactSupport(onSendEmail, state.appVersion, Modifier.padding(24.dp))
        // The help section closes the column with no divider before it.
        HelpSection(onHelpSectionClick = openHelpSection)
    }
}
