/*
 * Click handler for Bingo that hands showLoginBottomSheet the login flag of the state it was built
 * with, the Bingo title and subtitle, both view models and the sheet and click callbacks.
 */
package app.menu

import bottomsheet.LegacyBottomSheetFragment
import app.login.bottomsheet.showLoginBottomSheet
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel

internal class BingoSheetContent(
    private val state: MenuViewState,
    private val loginViewModel: LoginBottomSheetViewModel,
    private val legacyViewModel: LegacyBottomSheetViewModel,
    private val onShowSheet: (((LegacyBottomSheetFragment) -> Unit)) -> Unit,
    private val onBingoClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Whether onBingoClick runs is left to showLoginBottomSheet.
        showLoginBottomSheet(
            state.isLoggedIn,
            com.alrovex.client.R.string.auth_bottom_sheet_bingo_title,
            com.alrovex.client.R.string.auth_bottom_sheet_bingo_subtitle,
            loginViewModel,
            legacyViewModel,
            onShowSheet,
            onBingoClick,
        )
    }
}
