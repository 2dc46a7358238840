/*
 * Builds the menu screen in Compose. The view-model overload collects the view model's state and
 * binds its handlers into the stateless overload. The stateless overload adds a refresh on resume,
 * a store-change effect, pull-to-refresh and a Scaffold around MenuContent. It also owns the list
 * state, coroutine scope and navigator and passes them to MenuContent with the callbacks.
 * CountryPickerList opens its list scrolled to the selected country, and Divider draws a thin line
 * in a fixed colour.
 */
package app.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import bottomsheet.LegacyBottomSheetFragment
import app.country.CountryPicker
import app.ui.lifecycle.OnLifecycleEvent
import app.navigation3.LocalNavigator
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stateless overload: every action is a callback, so the caller decides what each tap does and any
 * MenuViewState can drive it.
 */
@Composable
fun MenuScreen(
    state: MenuViewState,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    openDorreDor: () -> Unit,
    openOurStores: () -> Unit,
    openBlog: () -> Unit,
    openAboutUs: () -> Unit,
    openHelpAndContact: () -> Unit,
    openBingo: () -> Unit,
    openPointShop: () -> Unit,
    openHelpSection: () -> Unit,
    onRetry: () -> Unit,
    onDismissError: () -> Unit,
    onRefresh: (Boolean) -> Unit,
    showBottomSheet: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
    onCountrySelected: (Country) -> Unit,
    onStoreChanged: (BingoStore) -> Unit,
    onSendEmail: () -> Unit,
) {
    // Resuming the screen refreshes with false, pull-to-refresh with true.
    OnLifecycleEvent(Lifecycle.Event.ON_RESUME) { onRefresh(false) }
    // Remembered, so MenuContent gets the same list state on each recomposition and keeps its
    // scroll position.
    val listState = rememberLazyListState()
    val settings = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // Keyed on state.storeInfo, so the effect runs on first composition and again each time
    // storeInfo changes; a change to store B calls onStoreChanged(B) once, and a change to null
    // calls nothing.
    LaunchedEffect(state.storeInfo, remember(state, onStoreChanged) { StoreChangedEffect(state, onStoreChanged) })
    val scaffoldState = rememberScaffoldState()
    // The refresh indicator follows state.refreshingData, so it stops spinning only when the state
    // says refreshing is over.
    val swipeRefreshState = rememberSwipeRefreshState(state.refreshingData)
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = { onRefresh(true) },
    ) {
        Scaffold(scaffoldState = scaffoldState) {
            // scope and listState are remembered above, so every recomposition passes MenuContent
            // the same instances.
            MenuContent(
                scaffoldState,
                state,
                onDismissError,
                onRetry,
                openOurStores,
                openBlog,
                openAboutUs,
                openHelpAndContact,
                openPointShop,
                onSendEmail,
                openHelpSection,
                loginBottomSheetViewModel,
                legacyBottomSheetViewModel,
                showBottomSheet,
                openDorreDor,
                openBingo,
                onCountrySelected,
                scope,
                settings,
                listState,
            )
        }
    }
}

/**
 * Entry point bound to a MenuViewModel: it supplies the state and the retry, dismiss, refresh,
 * country and email handlers, while store changes go to the login view model instead.
 */
@Composable
fun MenuScreen(
    viewModel: MenuViewModel,
    loginBottomSheetViewModel: LoginBottomSheetViewModel,
    legacyBottomSheetViewModel: LegacyBottomSheetViewModel,
    openDorreDor: () -> Unit,
    openOurStores: () -> Unit,
    openBlog: () -> Unit,
    openAboutUs: () -> Unit,
    openHelpAndContact: () -> Unit,
    openBingo: () -> Unit,
    openPointShop: () -> Unit,
    openHelpSection: () -> Unit,
    showBottomSheet: ((LegacyBottomSheetFragment) -> Unit) -> Unit,
) {
    // Collecting the state flow recomposes this screen with each new MenuViewState.
    val state by viewModel.state.collectAsState()
    MenuScreen(
        state = state,
        loginBottomSheetViewModel = loginBottomSheetViewModel,
        legacyBottomSheetViewModel = legacyBottomSheetViewModel,
        openDorreDor = openDorreDor,
        openOurStores = openOurStores,
        openBlog = openBlog,
        openAboutUs = openAboutUs,
        openHelpAndContact = openHelpAndContact,
        openBingo = openBingo,
        openPointShop = openPointShop,
        openHelpSection = openHelpSection,
        onRetry = viewModel::onRetryClick,
        onDismissError = viewModel::dismissError,
        onRefresh = viewModel::onRefresh,
        showBottomSheet = showBottomSheet,
        onCountrySelected = viewModel::onCountryChanged,
        onStoreChanged = loginBottomSheetViewModel::onStoreChanged,
        onSendEmail = viewModel::onSendEmailClick,
    )
}

@Composable
fun Divider() {
    // The qualified name calls the Material divider, not this same-named function; the 0.5 dp
    // height with a background colour draws the line.
    androidx.compose.material.Divider(
        modifier = Modifier.height(0.5.dp).background(Color(0xFFC6C6C8)),
    )
}

/**
 * Wraps CountryPicker so the list opens scrolled to the selected country.
 */
@Composable
fun CountryPickerList(
    scope: CoroutineScope,
    countries: List<Country>,
    selected: Country?,
    onSelect: (Country) -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    // Index of the selected country, -1 if it is not in the list, 0 if nothing to look up.
    val selectedIndex = remember(selected, countries) {
        // Keyed on selected and countries, so a new countries list recomputes the index.
        // For [A, B, C], selecting B gives 1 and selecting D gives -1.
        selected?.takeIf { countries.isNotEmpty() }?.let { countries.indexOfFirst { country -> country == it } } ?: 0
    }
    // Reruns only when the index changes; an index of -1 means the selected country is absent, so
    // no scroll happens.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex >= 0) {
            // The scroll runs in the caller's scope, so restarting this effect does not cancel a
            // scroll already started.
            scope.launch { listState.scrollToItem(selectedIndex) }
        }
    }
    // CountryPicker gets the same listState that the effect scrolls.
    CountryPicker(countries, selected, onSelect, false, listState)
}
