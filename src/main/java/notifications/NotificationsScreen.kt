/*
 * Renders the notification preferences screen. NotificationsScreen collects the view model's state
 * and passes the current snapshot, plus references to view-model methods, into
 * NotificationsContent, which never touches the view model itself. NotificationsContent places a
 * title bar, two snackbars and four flag-gated Surfaces inside a Scaffold, and the config Surface
 * draws NotificationToggleList out of SwitchPreferenceRow rows. Switch taps travel up as Boolean
 * callbacks to the view model, whose new state then recomposes the screen, so no switch keeps its
 * own checked state.
 */
package notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import ui.layout.Surface
import app.notifications.NotificationConfig
import app.ui.snackbar.AppSnackbar
import app.ui.AppTypography
import color.ScreenColors
import color.SwitchRowColors
import app.ui.TitleBarWithNavigation

@Composable
fun NotificationsScreen(
    viewModel: NotificationsViewModel,
    navigateUp: () -> Unit
) {
    // The by delegate reads the collected State, so each new value from the view model's StateFlow
    // recomposes this function with the latest snapshot; collectAsState without an initial value
    // is only defined on a StateFlow.
    val state by viewModel.state.collectAsState()

    // Passing method references instead of the view model lets NotificationsContent run with any
    // plain state object and lambdas.
    NotificationsContent(
        state = state,
        onNavigateUp = navigateUp,
        onAllChange = viewModel::onAllCheckedChange,
        onMarketingChange = viewModel::onMarketingCheckedChange,
        onBingoChange = viewModel::onBingoCheckedChange,
        onOrdersChange = viewModel::onOrdersCheckedChange,
        onNewsfeedChange = viewModel::onNewsfeedCheckedChange,
        onRefresh = viewModel::refreshNotificationConfig,
        onDismissFetchingError = viewModel::dismissFetchingError,
        onDismissUpdatingError = viewModel::dismissUpdatingError
    )
}

/**
 * A fixed-height 88dp row with text on the left and a switch on the right; checked is controlled
 * entirely by the caller, so a tap only calls onCheckedChange and the switch moves only when a new
 * checked value comes back in.
 */
@Composable
fun SwitchPreferenceRow(
    checked: Boolean,
    title: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    titleStyle: TextStyle = AppTypography.body,
    subtitleStyle: TextStyle = AppTypography.caption
) {
    Box(modifier = modifier.background(SwitchRowColors.background)) {
        Row(
            modifier = modifier
                .height(88.dp)
                .fillMaxWidth()
                .padding(start = 24.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all width left over after the switch, so a long
            // title wraps instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = titleStyle)
                // Without a subtitle only the title is drawn, and the Row's vertical centring
                // keeps it in the middle of the 88dp height.
                if (subtitle != null) {
                    Text(text = subtitle, modifier = Modifier.padding(top = 4.dp), style = subtitleStyle)
                }
            }

            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(start = 16.dp),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = SwitchRowColors.checkedThumb,
                    checkedTrackColor = SwitchRowColors.checkedTrack,
                    uncheckedThumbColor = SwitchRowColors.uncheckedThumb,
                    uncheckedTrackColor = SwitchRowColors.uncheckedTrack
                )
            )
        }
    }
}
/**
 * Stateless content: everything drawn comes from state, and every user action leaves through one
 * of the callbacks.
 */
@Composable
fun NotificationsContent(
    state: NotificationsViewState,
    onNavigateUp: () -> Unit,
    onAllChange: (Boolean) -> Unit,
    onMarketingChange: (Boolean) -> Unit,
    onBingoChange: (Boolean) -> Unit,
    onOrdersChange: (Boolean) -> Unit,
    onNewsfeedChange: (Boolean) -> Unit,
    onRefresh: () -> Unit,
    onDismissFetchingError: () -> Unit,
    onDismissUpdatingError: () -> Unit
) {
    // The scaffold state is remembered across recompositions, and its one snackbarHostState is
    // handed to both snackbars below.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TitleBarWithNavigation(
                titleText = stringResource(R.string.notifications_title),
                onNavClick = onNavigateUp
            )
        }
    ) {
        // For a refresh error, dismissing clears the fetching error in the view model, while the
        // action label retries through onRefresh.
        AppSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            show = state.hasRefreshErrorWithData,
            message = stringResource(R.string.error_refresh_data),
            actionLabel = stringResource(R.string.button_try_again),
            onDismissed = onDismissFetchingError,
            onActionPerformed = onRefresh,
        )
        // The update-error snackbar has no action label, so it offers no retry; dismissing it only
        // clears the updating error.
        AppSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            show = state.hasUpdateError,
            message = stringResource(R.string.notifications_error_update),
            onDismissed = onDismissUpdatingError,
        )
        // The let still checks notificationConfig for null, so a set hasConfig flag with no config
        // draws nothing rather than failing.
        Surface(state.hasConfig) {
            state.notificationConfig?.let { config ->
                NotificationToggleList(config, onAllChange, onMarketingChange, onBingoChange, onOrdersChange, onNewsfeedChange)
            }
        }
        Surface(state.isInitialLoading) {
            CircularProgressIndicator()
        }
        // A fetch error takes one of two forms: a snackbar with retry when a config is already
        // shown (hasRefreshErrorWithData), or this full retry surface when there is none
        // (hasInitialError). Both retries call onRefresh.
        Surface(state.hasInitialError) {
            ActionButtonContent(onClearStacktrace = onRefresh)
        }
        // updateLoading is its own flag, separate from isInitialLoading, and its Surface is
        // declared after the config list in the scaffold content.
        Surface(state.updateLoading) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Five rows built from NotificationConfig fields, each wired to its own callback; the
 * all-notifications row is set apart by a stronger title style and a spacer, and any link between
 * it and the four category switches is left to whatever handles onAllChange.
 */
@Composable
fun NotificationToggleList(
    settings: NotificationConfig,
    onAllChange: (Boolean) -> Unit,
    onMarketingChange: (Boolean) -> Unit,
    onBingoChange: (Boolean) -> Unit,
    onOrdersChange: (Boolean) -> Unit,
    onNewsfeedChange: (Boolean) -> Unit
) {
    // verticalScroll keeps the lower rows reachable on short screens: five 88dp rows plus the 32dp
    // spacer already need 472dp before dividers.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenColors.background)
            .verticalScroll(rememberScrollState())
    ) {
        Divider()
        SwitchPreferenceRow(
            checked = settings.allEnabled,
            title = stringResource(R.string.notifications_allow_all_notifications_label),
            onCheckedChange = onAllChange,
            titleStyle = AppTypography.bodyStrong
        )
        Divider()
        // This gap separates the master toggle from the four category rows that follow.
        Spacer(modifier = Modifier.height(32.dp))
        SwitchPreferenceRow(
            checked = settings.marketingEnabled,
            title = stringResource(R.string.notifications_marketing_label),
            subtitle = stringResource(R.string.notifications_marketing_description_label),
            onCheckedChange = onMarketingChange
        )
        Divider()
        SwitchPreferenceRow(
            checked = settings.bingoEnabled,
            title = stringResource(R.string.notifications_bingo_label),
            onCheckedChange = onBingoChange
        )
        Divider()
        SwitchPreferenceRow(
            checked = settings.ordersEnabled,
            title = stringResource(R.string.notifications_your_orders_label),
            subtitle = stringResource(R.string.notifications_your_orders_description_label),
            onCheckedChange = onOrdersChange
        )
        Divider()
        SwitchPreferenceRow(
            checked = settings.newsfeedEnabled,
            title = stringResource(R.string.notifications_newsfeed_label),
            onCheckedChange = onNewsfeedChange
        )
        // The closing divider draws a line under the last row, matching the dividers between the
        // other rows.
        Divider()
    }
}
