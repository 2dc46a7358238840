/*
 * Runs an action directly for logged-in users. Otherwise it asks the caller to show a legacy
 * bottom sheet and fills the sheet with the login UI. The action is run only on login success.
 * Store loading starts when the sheet opens.
 */
package app.login.bottomsheet

import androidx.lifecycle.viewModelScope
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun showLoginBottomSheet(
    isLoggedIn: Boolean,
    titleResId: Int,
    messageResId: Int,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    showBottomSheet: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
    action: () -> Unit,
) {
    // When logged in, no sheet is created and the action runs at once.
    if (isLoggedIn) {
        action()
    } else {
        showBottomSheet { bottomSheet ->
            bottomSheet.setContent {
                // The action runs once the user has logged in through the sheet.
                LoginBottomSheet(
                    title = titleResId,
                    subtitle = messageResId,
                    viewModel = loginBottomSheetViewModel,
                    legacyBottomSheetViewModel = legacyBottomSheetViewModel,
                    onLogInSuccess = action,
                    onBottomSheetOpened = {
                        // Stores are only loaded once, when no form state exists yet
                        if (loginBottomSheetViewModel.mutableState.value.formState == null) {
                            // Loading is flagged before the coroutine starts, so the sheet shows
                            // its loading state before any store data arrives.
                            loginBottomSheetViewModel.mutableState.update { it.copy(generalLoading = true) }
                            val errorHandler = BottomSheetErrorHandler(loginBottomSheetViewModel)
                            // The work runs in the view model's scope, so it is tied to the view
                            // model's lifetime rather than to the sheet's composition.
                            loginBottomSheetViewModel.viewModelScope.launch {
                                UserStoreCoroutine(loginBottomSheetViewModel, errorHandler).run()
                            }
                        }
                    },
                    dismissBottomSheet = bottomSheet::dismiss
                )
            }
        }
    }
}
