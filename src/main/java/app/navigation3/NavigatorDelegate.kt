/*
 * Turns navigation requests into action objects queued on two shared flows: one carries actions
 * for a NavController, the other carries actions that need an Activity. Each suspend method wraps
 * its arguments in an action object and emits it, and whoever collects the flows performs the
 * actual navigation. Both flows are created with no replay and no extra buffer. An emit suspends
 * until every current collector has taken the action, and an action emitted while no collector is
 * subscribed is lost. visible() reports whether anything is listening for NavController actions.
 */
package app.navigation3

import android.app.Activity
import android.net.Uri
import androidx.core.net.toUri
import bottomsheet.LegacyBottomSheetFragment
import com.alrovex.client.base.util.LocalDateTimeWrapper
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.AlrovexError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.navigation.NavController as NavController2
import androidx.compose.ui.text.AnnotatedString as PageSpec
import androidx.compose.ui.text.SpanStyle as PageElement
import androidx.compose.ui.text.TextStyle as PageLayout
import java.net.URL

class NavigatorDelegate(): NavigationController {

    /**
     * Carries actions that run against a NavController, namely route navigation and popping the
     * back stack.
     */
    private val navigationRequests: MutableSharedFlow<(NavController2) -> Unit> = MutableSharedFlow()
    /**
     * Carries actions that need an Activity: starting activities, showing dialogs and bottom
     * sheets, and opening browser tabs.
     */
    private val activityRequests: MutableSharedFlow<(Activity) -> Unit> = MutableSharedFlow()

    override fun navigationEvents(): SharedFlow<(NavController2) -> Unit> = navigationRequests
    override val events2: SharedFlow<(Activity) -> Unit> = activityRequests

    /**
     * Despite its name, this is the shared emit point for every Activity action; the other
     * Activity-based methods all route through here.
     */
    override suspend fun showPermissionRationale(action: (Activity) -> Unit) {
        activityRequests.emit(action)
    }

    override suspend fun navController(action: NavController2.() -> Unit) {
        navigationRequests.emit(action)
    }

    /**
     * The date is not used here; it is stored in the action and sent to the lobby activity as an
     * intent extra.
     */
    override suspend fun scheduleActivity(dateTime: LocalDateTimeWrapper, onComplete: (Activity) -> Unit) {
        showPermissionRationale(NavigateToLobby(onComplete, dateTime))
    }

    override suspend fun showDialog(
        showCounter: Int,
        delayMs: Int,
        displayMs: Int,
        clearAfter: Int,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        showPermissionRationale(ShowParamsDialog(showCounter, delayMs, displayMs, clearAfter, onConfirm, onCancel))
    }

    override suspend fun handleDeepLink(uri: Uri) {
        showPermissionRationale(NavigateToUrlInCustomTab(uri))
    }

    // Ready once at least one collector listens for navigation requests
    override fun visible(): Flow<Boolean> {
        // A count of 1 or more maps to true. distinctUntilChanged drops repeats, so going from one
        // collector to two emits nothing new.
        return PositiveCountFlow(navigationRequests.subscriptionCount).distinctUntilChanged()
    }

    override suspend fun showAlert(onComplete: (Activity) -> Unit) {
        showPermissionRationale(NavigateToMain(onComplete))
    }

    override suspend fun showProgress(callback: (Activity) -> Unit) {
        showPermissionRationale(BingoNavAction(callback))
    }

    override suspend fun showBottomSheet(onSelected: (LegacyBottomSheetFragment) -> Unit) {
        showPermissionRationale(ShowFragmentDialog(onSelected))
    }

    override suspend fun perform(route: Labeled) {
        navController(NavigateToRoute(route))
    }

    override suspend fun sendEmail(email: String, subject: String, body: String) {
        showPermissionRationale(SendEmailAction(email, subject, body))
    }

    /**
     * The string is parsed into a Uri and opened in a Custom Tab, following the same path as
     * handleDeepLink.
     */
    override suspend fun showMessage(url: String) {
        handleDeepLink(url.toUri())
    }

    override suspend fun navigateBack() {
        navController(PopBackStack)
    }

    override suspend fun openBingo(store: BingoStore, errorCallback: (Activity) -> Unit) {
        showPermissionRationale(AuthNavAction(errorCallback, store))
    }

    override suspend fun showError(error: AlrovexError, errorCallback: (Activity) -> Unit) {
        showPermissionRationale(ErrorNavAction(errorCallback, error))
    }

    override suspend fun showHome(callback: (Activity) -> Unit) {
        showPermissionRationale(MainNavAction(callback))
    }

    override suspend fun openWebPage(url: URL, title: String) {
        showPermissionRationale(NavigateToWebPage(url, title))
    }

    override suspend fun openPage(
        showCounter: Int,
        delayMs: Int,
        displayMs: Int,
        clearAfter: Int,
        onConfirm: () -> Unit,
        options: List<PageSpec.Range<PageElement>>,
        sortOrder: PageLayout
    ) {
        showPermissionRationale(ShowOptionsDialog(showCounter, delayMs, displayMs, clearAfter, onConfirm, options, sortOrder))
    }

}
