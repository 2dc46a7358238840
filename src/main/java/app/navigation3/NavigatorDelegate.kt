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
import navigation.NavController2
import page.PageElement
import page.PageLayout
import page.PageSpec
import java.net.URL

class NavigatorDelegate(): NavigationController {

    /**
     * These flows have no replay and no buffer. Emit suspends until every current subscriber takes
     * the action, and an action sent with no subscriber is lost.
     */
    private val navigationRequests: MutableSharedFlow<(NavController2) -> Unit> = MutableSharedFlow()
    private val activityRequests: MutableSharedFlow<(Activity) -> Unit> = MutableSharedFlow()

    /**
     * The flows are exposed through the read-only SharedFlow type, so callers collect rather than
     * emit.
     */
    override val controllerFlow: SharedFlow<(NavController2) -> Unit> = navigationRequests
    override val activityFlow: SharedFlow<(Activity) -> Unit> = activityRequests

    override suspend fun sendActivityAction(action: (Activity) -> Unit) {
        activityRequests.emit(action)
    }

    override suspend fun sendControllerAction(action: (NavController2) -> Unit) {
        navigationRequests.emit(action)
    }

    override suspend fun navigateToLobby(dateTime: LocalDateTimeWrapper, onComplete: (Activity) -> Unit) {
        sendActivityAction(NavigateToLobby(onComplete, dateTime))
    }

    /**
     * The arguments fill ShowParamsDialog's first to fourth values in this order, so the order
     * must stay aligned.
     */
    override suspend fun navigateToGameParams(
        showCounter: Int,
        delayMs: Int,
        displayMs: Int,
        clearAfter: Int,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        sendActivityAction(ShowParamsDialog(showCounter, delayMs, displayMs, clearAfter, onConfirm, onCancel))
    }

    override suspend fun navigateToUri(uri: Uri) {
        sendActivityAction(NavigateToUrlInCustomTab(uri))
    }

    // Ready once at least one collector listens for navigation requests
    override fun isReady(): Flow<Boolean> {
        // Only navigation subscribers count, not activity ones. For example, counts 0, 1, 2, 0
        // yield false, true, false.
        return PositiveCountFlow(navigationRequests.subscriptionCount).distinctUntilChanged()
    }

    override suspend fun navigateToMain(onComplete: (Activity) -> Unit) {
        sendActivityAction(NavigateToMain(onComplete))
    }

    override suspend fun runOnActivity(callback: (Activity) -> Unit) {
        sendActivityAction(BingoNavAction(callback))
    }

    override suspend fun showFragment(onSelected: (LegacyBottomSheetFragment) -> Unit) {
        sendActivityAction(ShowFragmentDialog(onSelected))
    }

    /**
     * This dialog goes through the nav controller by label, unlike the activity-based dialogs
     * here.
     */
    override suspend fun showDialog(route: Labeled) {
        sendControllerAction(NavigateToRoute(route))
    }

    override suspend fun navigateToWithArgs(email: String, subject: String, body: String) {
        sendActivityAction(SendEmailAction(email, subject, body))
    }

    /**
     * toUri does not validate, so a malformed string is still handed to the Custom Tab.
     */
    override suspend fun navigateToString(url: String) {
        navigateToUri(url.toUri())
    }

    override suspend fun popBackStack() {
        sendControllerAction(PopBackStack)
    }

    override suspend fun navigateToStore(store: BingoStore, errorCallback: (Activity) -> Unit) {
        sendActivityAction(AuthNavAction(errorCallback, store))
    }

    override suspend fun navigateToError(error: AlrovexError, errorCallback: (Activity) -> Unit) {
        sendActivityAction(ErrorNavAction(errorCallback, error))
    }

    override suspend fun openCustomActivity(callback: (Activity) -> Unit) {
        sendActivityAction(MainNavAction(callback))
    }

    override suspend fun navigateToUrl(url: URL, title: String) {
        sendActivityAction(NavigateToWebPage(url, title))
    }

    /**
     * The four ints fill ShowOptionsDialog's first to fourth values in this order.
     */
    override suspend fun showOptionsDialog(
        showCounter: Int,
        delayMs: Int,
        displayMs: Int,
        clearAfter: Int,
        onConfirm: () -> Unit,
        options: List<PageSpec.Option<PageElement>>,
        sortOrder: PageLayout
    ) {
        sendActivityAction(ShowOptionsDialog(showCounter, delayMs, displayMs, clearAfter, onConfirm, options, sortOrder))
    }

}
