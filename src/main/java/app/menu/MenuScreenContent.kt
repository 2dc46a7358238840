/*
 * Builds the body of the menu screen from a fixed MenuViewState and the callbacks passed at
 * construction. Each call first shows the refresh-error snackbar, driven by uiState.hasError. It
 * then lays out one scrollable column with these rows in order: account, help and contact, an
 * optional Bingo row, point shop, country picker, settings and a final action button. flags and
 * changedMask hold packed bits, and slices of them are shifted into the change values passed to
 * each child.
 */
package app.menu

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation3.NavigationController
import app.ui.country.CountryPicker
import app.ui.sheet.ScreenSheetState
import app.ui.snackbar.ErrorSnackbar
import app.ui.AppColors3
import app.usecase.StreamState
import app.user.UserDetailsResult
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.domain.model.Country
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only the inputs for one pass over the screen. The flags and changedMask fields are read as
 * bit fields and are never treated as plain numbers.
 */
class MenuScreenContent(
    private val stateHolder: ScaffoldState,
    private val uiState: MenuViewState,
    private val onRetry: () -> Unit,
    private val onDismissError: () -> Unit,
    private val flags: Int,
    private val onClose: () -> Unit,
    private val changedMask: Int,
    private val onSettings: () -> Unit,
    private val onProfile: () -> Unit,
    private val onContact: () -> Unit,
    private val onPointShop: () -> Unit,
    private val onBingo: () -> Unit,
    private val onDismissSheet: () -> Unit,
    private val loginViewModel: LoginBottomSheetViewModel,
    private val legacyViewModel: LegacyBottomSheetViewModel,
    private val onBottomSheetContent: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
    private val onLobbyClick: () -> Unit,
    private val onBingoClick: () -> Unit,
    private val onCountrySelected: (Country) -> Unit,
    private val scope: CoroutineScope,
    private val sheetController: NavigationController,
    private val sheetState: ScreenSheetState,
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * For the snackbar, (flags shl 9 and 0x70000) places flags bits 7–9 at bits 16–18. (flags shl
     * 15 and 0x380000) places flags bits 4–6 at bits 19–21.
     */
    override fun invoke(
        paddingValues: PaddingValues,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // The $changed values forward the enclosing call's bits for the passed callbacks
        ErrorSnackbar(
            snackbarHostState = stateHolder.snackbarHostState,
            state = uiState.hasError,
            message = stringResource(R.string.error_refresh_data),
            actionLabel = null,
            buttonCopy = stringResource(R.string.button_try_again),
            onTryAgain = onRetry,
            onDismiss = onDismissError,
            `$composer` = `$composer`,
            `$changed` = (flags shl 9 and 0x70000) or (flags shl 15 and 0x380000),
            `$default` = 8,
        )
        // The column fills the width and scrolls vertically. rememberScrollState keeps the scroll
        // offset across recompositions, and rows stack from the top, aligned to the start.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The account row depends on loginState. Its sheet content gets both sheet view models
            // and onBottomSheetContent, so it can open the login or legacy sheet.
            MenuForState(uiState.loginState, MyAccountSheetContent(uiState, loginViewModel, legacyViewModel, onBottomSheetContent, onLobbyClick), `$composer`, 8)
            // (changedMask shr 6 and 0x70000) moves changedMask bits 22–24 to bits 16–18, and "or
            // 8" also sets bit 3.
            MenuIconTitle(painterResource(R.drawable.menu_ic_contact), stringResource(R.string.menu_help_and_contact), null, null, false, onContact, `$composer`, (changedMask shr 6 and 0x70000) or 8, 28)
            // The Bingo row and its leading divider appear only when isBingoAvailable is true.
            // LocaleCollector sets that flag again for each new locale.
            if (uiState.isBingoAvailable) {
                MenuDivider(`$composer`, 0)
                MenuIconTitle(
                    painterResource(2131231075),
                    stringResource(R.string.menu_alrovex_bingo),
                    null,
                    if (uiState.isLoggedIn) {
                        // Example: a logged-in user with an InFuture game sees the next-game
                        // label, one space, then nextBingoGameDate. A Started game shows the
                        // has-begun text, and any other state shows no subtitle.
                        when (uiState.bingoGame) {
                            is StreamState.Started -> stringResource(R.string.lobby_game_has_begun)
                            is StreamState.InFuture -> stringResource(R.string.lobby_next_game_starts_on_label) + " " + uiState.nextBingoGameDate
                            else -> null
                        }
                    } else {
                        // Logged-out users never see a Bingo subtitle, whatever the game state is.
                        null
                    },
                    uiState.isIdle,
                    BingoSheetContent(uiState, loginViewModel, legacyViewModel, onBottomSheetContent, onBingoClick),
                    `$composer`,
                    8,
                    4,
                )
            }
            MenuDivider(`$composer`, 0)
            // The points subtitle appears only for a Success login state with non-null points. For
            // example, 5 points gives "5 " plus the msg_points plural chosen for 5.
            MenuIconTitle(
                painterResource(2131231076),
                stringResource(R.string.menu_pointshop),
                null,
                (uiState.loginState as? UserDetailsResult.Success)?.user?.points?.let { points ->
                    "$points " + pluralStringResource(R.plurals.msg_points, points)
                },
                false,
                onPointShop,
                `$composer`,
                (changedMask shr 12 and 0x70000) or 8,
                20,
            )
            // The picker is bordered and clipped with the same 8 dp rounded shape, so the border
            // and the content corners match. Its click handler gets onCountrySelected, scope,
            // sheetController, uiState and sheetState.
            CountryPicker(
                uiState.userLocaleCountry,
                ShowCountryPickerClick(onCountrySelected, scope, sheetController, uiState, sheetState),
                Modifier.fillMaxWidth()
                    .padding(24.dp)
                    .border(1.dp, AppColors3.Border.Value, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp)),
                true,
                uiState.isLanguageChanging,
                `$composer`,
                3080,
                0,
            )
            // The divider separates the country picker from the settings block.
            MenuDivider(`$composer`, 0)
            // (flags shr 21 and 0xe) moves flags bits 22–24 to bits 1–3, and 0x180 adds bits 7 and
            // 8.
            MenuScreenSettings(onBingo, uiState.appVersion, Modifier.padding(24.dp), `$composer`, (flags shr 21 and 0xe) or 0x180, 0)
            // (flags shl 3 and 0x70) moves flags bits 1–3 to bits 4–6 for the button that calls
            // onDismissSheet.
            MenuActionButton(null, onDismissSheet, `$composer`, flags shl 3 and 0x70, 1)
        }
    }
}
