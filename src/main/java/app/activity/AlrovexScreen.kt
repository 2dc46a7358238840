package app.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.navigation3.LocalNavigator
import app.navigation3.Navigable
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.ui.alrovex.AlrovexViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The shop shell: a modal bottom sheet host around a scaffold whose body is the navigation graph
 * and whose bottom bar is the tab navigation.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AlrovexScreen(viewModel: AlrovexViewModel) {
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val viewState = viewModel.state.collectAsState()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Screens publish the sheet content here before the sheet is expanded.
    val contentHolder = remember {
        MutableStateFlow<@Composable ColumnScope.(Navigable) -> Unit>(ComposableSingletons.placeholderContent)
    }
    val sheetContent = contentHolder.collectAsState()
    val sheetVisible = remember { mutableStateOf(false) }
    val sheet = remember(sheetState, scope) { ModalSheetNavigable(sheetState, scope) }

    // Follows the sheet's settled value; once the sheet is hidden its content is cleared.
    LaunchedEffect(sheetState.currentValue) {
        sheetState.visibilityAsStateContinuation(sheetVisible)
    }
    LaunchedEffect(sheetVisible.value) {
        if (!sheetVisible.value) {
            ModalSheetStateEffect(contentHolder)
        }
    }

    val loginViewModel: LoginBottomSheetViewModel = viewModel()
    val legacyViewModel: LegacyBottomSheetViewModel = viewModel()
    val navigator = LocalNavigator.current
    // The navigator's route requests (a view model's navController { }) go to this graph.
    LaunchedEffect(navController) { navigator.navigationEvents().collect { it(navController) } }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = { sheetContent.value(this, sheet) },
    ) {
        Scaffold(
            bottomBar = {
                MainScreenBody(
                    navController = navController,
                    viewState = viewState,
                    loginViewModel = loginViewModel,
                    legacyViewModel = legacyViewModel,
                    scope = scope,
                    sessionStore = navigator,
                )
            },
        ) { innerPadding ->
            MainScreenContent(
                navController = navController,
                scope = scope,
                contentHolder = contentHolder,
                sheetState = sheetState,
                innerPadding = innerPadding,
            )
        }
    }
}

/**
 * The handle that sheet content receives: it reports the sheet's visibility and hides it.
 */
@OptIn(ExperimentalMaterialApi::class)
private class ModalSheetNavigable(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
) : Navigable {
    override val isVisible: Boolean
        get() = sheetState.isVisible

    override fun dismiss() {
        scope.launch { sheetState.hide() }
    }
}
