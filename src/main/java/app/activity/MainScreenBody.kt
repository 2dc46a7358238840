package app.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.login.bottomsheet.showLoginBottomSheet
import app.navigation3.NavRoot
import app.navigation3.NavigationController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.alrovex.client.R
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.ui.alrovex.AlrovexViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The main scaffold body. Keeps the current root route, observes the back stack
 * and renders the bottom navigation with its tab selection and bingo handlers.
 */
@Composable
internal fun MainScreenBody(
    navController: NavHostController,
    viewState: State<AlrovexViewModel.AlrovexViewState>,
    loginViewModel: LoginBottomSheetViewModel,
    legacyViewModel: LegacyBottomSheetViewModel,
    scope: CoroutineScope,
    sessionStore: NavigationController,
) {
    // Starts at the shop root until the destination listener reports a route; remember keeps the
    // value across recompositions.
    val currentRoute = remember { mutableStateOf<NavRoot>(NavRoot.ShopRoot) }
    val systemUiController = rememberSystemUiController()

    // Registers the destination listener for as long as this controller is in use.
    DisposableEffect(
        navController,
        NavListenerEffect(navController, systemUiController, currentRoute),
    )

    // Observed as State so that a back stack change recomposes this body and the tab handler
    // receives the current entry.
    val deepLinkState = navController.currentBackStackEntryAsState()

    // isBingoAvailable is read during composition, but isLoggedIn is read inside the click lambda,
    // so it takes the value current at click time.
    BottomNavigation(
        selectedNavigation = currentRoute.value,
        onNavigationSelected = TabSelectedHandler(navController, deepLinkState),
        onReselected = {
            showLoginBottomSheet(
                isLoggedIn = viewState.value.isLoggedIn,
                titleResId = R.string.auth_bottom_sheet_bingo_title,
                messageResId = R.string.auth_bottom_sheet_bingo_subtitle,
                loginBottomSheetViewModel = loginViewModel,
                legacyBottomSheetViewModel = legacyViewModel,
                showBottomSheet = SheetRequestHandler(
                    scope = scope,
                    sessionStore = sessionStore,
                ),
                action = {
                    scope.launch {
                        // Runs in the given scope, so the dismiss callback returns without waiting
                        // for the main screen to open.
                        sessionStore.showAlert()
                    }
                },
            )
        },
        showBingo = viewState.value.isBingoAvailable,
    )
}
