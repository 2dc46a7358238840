/*
 * Lays out the whole shop screen from a ShopViewState: a refresh-error snackbar, then a column
 * holding the top bar and three sections. Each section is wrapped in a Surface enabled by its own
 * view-state flag: ready, loadingOnly or errorOnly. Nothing is stored here. All content comes from
 * viewState and snackbarState, and each user action is handed on through the given callbacks,
 * either to the top bar or down into ProductListContent.
 */
package app.shop

import androidx.compose.foundation.layout.Column
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.menu.model.MenuItem2
import app.ui.showLoadingScreen
import app.ui.snackbar.AppSnackbar
import com.alrovex.client.R
import data.model.Product
import java.time.LocalDateTime
import sale.Sale
import ui.layout.Surface

@Composable
fun ProductScreenContent(
    snackbarState: SnackbarHostState,
    viewState: ShopViewState,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onRefresh: () -> Unit,
    onItemClick: (MenuItem2) -> Unit,
    onPriceChanged: (Long) -> Unit,
    onProductSelected: (Product) -> Unit,
    onQuantityChanged: (Long) -> Unit,
    onIdChanged: (Long) -> Unit,
    formatId: (Int) -> String,
    isAvailable: (Sale, LocalDateTime) -> Boolean,
    formatDate: (Sale, LocalDateTime) -> String
) {
    // Drawn ahead of the column and shown only while viewState.hasContentWithError holds.
    AppSnackbar(
        snackbarHostState = snackbarState,
        show = viewState.hasContentWithError,
        message = stringResource(R.string.error_refresh_data),
        actionLabel = stringResource(R.string.button_try_again),
        onActionPerformed = onRetry,
        onDismissed = onDismiss
    )

    Column {
        // A null cart count is shown as 0.
        ShopTopBar(
            shoppingCartItemsCount = viewState.shoppingCartItemsCount ?: 0,
            onSearchClick = onBack,
            onWishlistClick = onSave,
            onShoppingCartClick = onRefresh
        )

        Surface(enabled = viewState.ready) {
            // Even with this surface enabled, products appear only when viewState.state is
            // ShopState.Ready.
            ProductListContent(
                state = viewState,
                onItemClick = onItemClick,
                onIdChanged = onPriceChanged,
                onProductSelected = onProductSelected,
                onPriceChanged = onQuantityChanged,
                onQuantityChanged = onIdChanged,
                formatId = formatId,
                isAvailable = isAvailable,
                formatDate = formatDate
            )
        }

        Surface(enabled = viewState.loadingOnly) {
            showLoadingScreen()
        }

        // The error screen's retry button reports through onDismiss, the same callback the
        // snackbar calls when it is dismissed.
        Surface(enabled = viewState.errorOnly) {
            ActionButtonContent(onClick = onDismiss)
        }
    }
}
