/*
 * Builds the wishlist screen by turning WishlistViewModel calls into plain callbacks and handing
 * them, with the collected UI state, to ErrorDialogs. ErrorDialogs shows snackbars for failed wish
 * removals and for a failed fetch, then lays out a title bar, a divider and flag-gated sections
 * inside a Scaffold. Removal and refresh outcomes are written back into the view model's uiState
 * flow, and each change there recomposes the screen. WishlistBackground wraps ItemDetailsContent
 * in a white Surface, and WishlistItems renders a list of wishes in a LazyColumn.
 */
package wishlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.alrovex.client.commerce.ui.wishlist.WishlistViewModel
import com.alrovex.client.R
import data.model.Product
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.navigation3.Navigable
import app.ui.snackbar.AppSnackbar
import ui.layout.Surface as ConditionalContent
import app.ui.TitleBarWithNavigation
import app.ui.AppColors3
import androidx.compose.ui.res.stringResource
import app.ui.showLoadingScreen
import app.datastore.putEntry
import app.model2.Wish

@Composable
fun WishlistScreen(
    viewModel: WishlistViewModel,
    onBackClick: () -> Unit,
    openProduct: (Product) -> Unit,
    letsFillTheBasketClick: () -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
) {
    // runBlocking turns the suspending parsePrice into a plain (Int) -> String, blocking the
    // calling thread until it returns.
    val parseNumberInPrice = { index: Int -> runBlocking { viewModel.parsePrice(index) } }
    // collectAsState subscribes this composable to uiState, so every update below triggers a
    // recomposition with the new value.
    val state = viewModel.uiState.collectAsState().value
    // The click is ignored when isRetryableState reports true for this wish's current entry, which
    // may be absent from the map.
    val onDeleteWishClick = { wishId: Long ->
        val isInLoading = viewModel.uiState.value.updateProductWishStates[wishId].isRetryableState()

        if (!isInLoading) {
            viewModel.uiState.update {
                // The entry is set to RemoveSuccess before the removal request runs, so the UI
                // reflects the removal at once.
                it.copy(updateProductWishStates = it.updateProductWishStates.putEntry(wishId, WishUpdateResult.RemoveResult.RemoveSuccess))
            }
            viewModel.viewModelScope.launch {
                when (val result = viewModel.removeWish(wishId)) {
                    // On success the RemoveSuccess entry written above stays in place.
                    WishUpdateResult.RemoveResult.RemoveSuccess -> { }
                    is WishUpdateResult.RemoveResult.RemoveFailure -> {
                        // On failure that entry is replaced by the failure result, which makes
                        // ErrorDialogs show a retry snackbar for this wish.
                        viewModel.uiState.update {
                            it.copy(updateProductWishStates = it.updateProductWishStates.putEntry(wishId, result))
                        }
                    }
                }
            }
        }
        Unit
    }
    // The trailing Unit makes the lambda return Unit instead of the launched Job, matching the ()
    // -> Unit parameter type.
    val onRefreshContent = { viewModel.viewModelScope.launch {
        when (viewModel.fetchWishlist()) {
            WishFetchResult.FetchSuccess -> { }
            is WishFetchResult.FetchFailure -> viewModel.uiState.update { it.copy(hasFetchedWithError = true) }
        }
    }; Unit }
    // Clears the fetch-error flag so the refresh snackbar is no longer requested.
    val dismissFetchingError = { viewModel.viewModelScope.launch { viewModel.uiState.update { it.copy(hasFetchedWithError = false) } }; Unit }
    val dismissRemoveItemError: (Long) -> Unit = { wishId ->
        val hasError = viewModel.uiState.value.updateProductWishStates[wishId]?.isFailure() == true

        if (hasError) {
            // Dropping the key removes the wish from the failed-removal filter in ErrorDialogs,
            // which takes its snackbar away.
            viewModel.uiState.update { it.copy(updateProductWishStates = it.updateProductWishStates - wishId) }
        }
    }

    ErrorDialogs(
        onBackClick = onBackClick,
        state = state,
        openProduct = openProduct,
        letsFillTheBasketClick = letsFillTheBasketClick,
        parseNumberInPrice = parseNumberInPrice,
        showBottomSheet = showBottomSheet,
        onDeleteWishClick = onDeleteWishClick,
        onRefreshContent = onRefreshContent,
        dismissFetchingError = dismissFetchingError,
        dismissRemoveItemError = dismissRemoveItemError,
    )
}

@Composable
fun ErrorDialogs(
    state: WishlistViewState,
    onBackClick: () -> Unit,
    showBottomSheet: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    openProduct: (Product) -> Unit,
    letsFillTheBasketClick: () -> Unit,
    parseNumberInPrice: (Int) -> String,
    onDeleteWishClick: (wishId: Long) -> Unit,
    onRefreshContent: () -> Unit,
    dismissFetchingError: () -> Unit,
    dismissRemoveItemError: (wishId: Long) -> Unit,
) {
    val scaffoldState = rememberScaffoldState()
    val snackbiState = scaffoldState.snackbarHostState
    val listState = rememberLazyListState()
    // remember is keyed on the map, so the filter is recomputed only when the map instance
    // changes.
    val failedItemRemovals = remember (state.updateProductWishStates) {
        state.updateProductWishStates.filter { (_, result) -> result is WishUpdateResult.RemoveResult.RemoveFailure }
    }

    // One snackbar is emitted per failed removal. Dismissing it clears that wish's entry, and its
    // action retries the delete through onDeleteWishClick.
    failedItemRemovals.forEach { (wishId, _) ->
        AppSnackbar(
            snackbarHostState = snackbiState,
            show = true,
            message = stringResource(R.string.wishlist_error_remove_item),
            actionLabel = stringResource(R.string.button_try_again),
            onDismissed = { dismissRemoveItemError(wishId) },
            onActionPerformed = { onDeleteWishClick(wishId) },
        )
    }

    // Shares the scaffold's snackbar host with the removal snackbars, so all of them appear in the
    // same host.
    AppSnackbar(
        snackbarHostState = snackbiState,
        show = state.hasFetchedWithError,
        message = stringResource(R.string.error_refresh_data),
        actionLabel = stringResource(R.string.button_try_again),
        onDismissed = dismissFetchingError,
        onActionPerformed = onRefreshContent,
    )

    // The scaffoldState passed here owns the host that the snackbars above post to.
    Scaffold(scaffoldState = scaffoldState) {
        Column(
            modifier = Modifier
                .background(AppColors3.Border.Value)
        ) {

            TitleBarWithNavigation(
                titleText = stringResource(R.string.wishlist_title),
                onNavClick = onBackClick,
            )

            Divider(
                color = AppColors3.Tertiary.Value,
                thickness = 0.5.dp
            )

            // Each section below is handed to ConditionalContent together with one flag from the
            // state.
            ConditionalContent(state.hasWishList) {
                WishlistListContent(
                    listState = listState,
                    uiState = state,
                    getString = parseNumberInPrice,
                    onWishClick = openProduct,
                    deleteWishLambda = onDeleteWishClick,
                    setBottomSheetContent = showBottomSheet,
                )
            }

            ConditionalContent(state.isInitialLoading) {
                showLoadingScreen()
            }

            ConditionalContent(state.isWishListEmpty) {
                EmptyWishlistContent(
                    onClick = letsFillTheBasketClick,
                )
            }

            ConditionalContent(state.showsError) {
                WishlistActionContent(
                    onClick = onRefreshContent,
                )
            }
        }
    }
}

/**
 * The navigable and both clicks are passed through to ItemDetailsContent unchanged, with
 * onGoToProductClick as onEdit and onRemoveFromWishlistClick as onDelete.
 */
@Composable
fun WishlistBackground(
    navigable: Navigable,
    onGoToProductClick: () -> Unit,
    onRemoveFromWishlistClick: () -> Unit,
) {
    Surface(color = Color.White) {
        ItemDetailsContent(
            state = navigable,
            onEdit = onGoToProductClick,
            onDelete = onRemoveFromWishlistClick,
        )
    }
}

@Composable
fun WishlistItems(
    listState: LazyListState,
    wishList: List<Wish>,
    onWishClick: (Product) -> Unit,
    getString: (Int) -> String,
    onLongClick: (Wish) -> Unit,
) {
    // The caller supplies listState, so the scroll position is kept outside this composable.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
    ) {
        // The builder is invoked with the LazyListScope receiver. getString is passed as
        // itemKeyFn, onWishClick as onGroupClick and onLongClick as onItemClick.
        LazyListBuilder(
            items = wishList,
            itemKeyFn = getString,
            onGroupClick = onWishClick,
            onItemClick = onLongClick
        ).invoke(this)
    }
}
