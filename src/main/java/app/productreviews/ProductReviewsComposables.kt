/*
 * Draws the product reviews screen from the view model's UI state and its paged review items.
 * ProductReviewsScreen collects both and builds a two-style title. It then cross-fades to the
 * review list once details exist, or to a loading screen while they are fetched.
 * ProductReviewsList wraps a lazy column in pull-to-refresh, with a RatingSummary header above the
 * paged reviews. A pull restarts paging through the shared CacheableLazyPagingItems.
 */
package app.productreviews

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.alrovex.client.commerce.ui.productreviews.ProductReviewsViewModel
import com.alrovex.client.R
import data.model.ProductReviewItem
import data.model.ProductReviews
import paging.cache.CacheableLazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.products.ui.FloatLabel
import app.ui.AnnotatedTitleBarWithNavigation
import app.ui.AppTypography
import app.ui.drawDots
import app.ui.showLoadingScreen

@Composable
fun ProductReviewsScreen(
    viewModel: ProductReviewsViewModel,
    navigateUp: () -> Unit,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsState()
    // Combines the live paging flow and the cache flow from the view model, each collected as lazy
    // paging items, into one object that is passed down to the list.
    val cacheLazyPagingItems: CacheableLazyPagingItems<ProductReviewItem> = CacheableLazyPagingItems(
        viewModel.pagingData.pagingFlow.collectAsLazyPagingItems(),
        viewModel.pagingData.cacheFlow.collectAsLazyPagingItems(),
    )
    val listState = rememberLazyListState()

    Column(
        modifier = modifier,
    ) {
        // The label is drawn in titleSmall and the product name in subtitle style, joined by a
        // space; the name part has no product name while details are still null.
        val actionBarTitle = buildAnnotatedString {
            val labelTitle = stringResource(R.string.reviews_action_bar_label)
            val labelName = stringResource(
                R.string.reviews_action_bar_product_name_label,
                uiState.productDetails?.name.orEmpty()
            )
            withStyle(
                style = AppTypography.titleSmall.toSpanStyle()
            ) {
                append(labelTitle)
            }
            append(" ")
            withStyle(
                style = AppTypography.subtitle.toSpanStyle()
            ) {
                append(labelName)
            }
        }

        AnnotatedTitleBarWithNavigation(
            titleText = actionBarTitle,
            onNavClick = navigateUp,
        )

        Crossfade(
            targetState = uiState,
        ) {
            // Details take priority over the loading flag, so a reload keeps the list visible;
            // when neither holds, as after an error with no details, the crossfade shows nothing.
            if (it.productDetails != null) {
                ProductReviewsList(
                    viewState = uiState,
                    // The shared list state is only reused once paged items are available
                    listState = if (cacheLazyPagingItems.items.itemCount > 0) listState else rememberLazyListState(),
                    reviews = cacheLazyPagingItems
                )
            } else if (it.productDetailsLoading) {
                showLoadingScreen()
            }
        }


    }

}

@Composable
fun ProductReviewsList(
    viewState: ProductReviewsViewState,
    listState: androidx.compose.foundation.lazy.LazyListState,
    reviews: CacheableLazyPagingItems<ProductReviewItem>,
    modifier: Modifier = Modifier,
) {
    // This flag is set only by a pull gesture, so the refresh indicator appears for user refreshes
    // and not for the initial or append loads that also set isLoading.
    var refreshing by remember { mutableStateOf(false) }
    // Clears the flag once loading finishes. For example, a pull sets refreshing true, isLoading
    // goes true then false, and this effect resets refreshing so the next background load stays
    // silent.
    LaunchedEffect(reviews.isLoading) {
        if (!reviews.isLoading) refreshing = false
    }

    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing = reviews.isLoading && refreshing),
        onRefresh = {
            refreshing = true
            reviews.refresh()
        },
    ) {
        LazyColumn(
            modifier = modifier,
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The rating summary is the first item only when the details carry reviews; the paged
            // review rows follow, with RetryReference given as the trailing lambda to pagingItems.
            val productReviews = viewState.productDetails?.reviews
            if (productReviews != null) item { RatingSummary(summary = productReviews) }
            pagingItems(reviews) { RetryReference(reviews) }
        }
    }
}

@Composable
fun RatingSummary(summary: ProductReviews, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FloatLabel(
            value = summary.rating,
            textStyle = AppTypography.title
        )
        // The same rating drives both the numeric label and the dot progress indicator.
        drawDots(
            progress = summary.rating,
            modifier = Modifier.size(32.dp).padding(top = 12.dp)
        )
        Text(
            text = pluralStringResource(
                R.plurals.reviews_based_on_quantity_label,
                summary.quantity,
                summary.quantity
            ),
            modifier = Modifier.padding(top=8.dp),
            style = AppTypography.body
        )
    }
}
