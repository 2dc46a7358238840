/*
 * Draws a paged list of product reviews inside a lazy list. pagingItems adds one row for each
 * entry of the wrapped paging items. It adds a caller-supplied footer only while loading the next
 * page has failed. RetryReference is a footer that asks the same paging items to load that page
 * again. ReviewItem lays out one review as a column.
 */
package app.productreviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.itemKey
import app.ui.AppTypography
import app.ui.TextButton
import app.ui.drawDots
import com.alrovex.client.R
import data.model.ProductReviewItem
import paging.cache.CacheableLazyPagingItems

/**
 * Adds one row per loaded review, then footer while the next page failed to load.
 */
internal fun LazyListScope.pagingItems(
    reviews: CacheableLazyPagingItems<ProductReviewItem>,
    footer: @Composable LazyItemScope.() -> Unit,
) {
    // Reading items once means the count, the keys and each lookup all come from the same
    // LazyPagingItems.
    val items = reviews.items
    // Each row is keyed by the review's own key, so a row keeps its state when pages shift.
    // Indexing the paging items can itself trigger a page load, and a slot whose review is still
    // null draws nothing.
    items(count = items.itemCount, key = items.itemKey { it.key }) { index ->
        items[index]?.let { ReviewItem(review = it) }
    }
    // The footer depends only on the append state, so a refresh or prepend error adds no footer.
    // An append that is still loading adds nothing either.
    if (reviews.loadState.append is LoadState.Error) {
        item(content = footer)
    }
}

/**
 * Retries the page load that failed.
 */
@Composable
internal fun RetryReference(reviews: CacheableLazyPagingItems<ProductReviewItem>) {
    // Calling retry() on the wrapped items repeats the load that failed, and the append state then
    // leaves Error, which takes the footer out again.
    TextButton(
        text = stringResource(R.string.button_try_again),
        onClick = { reviews.items.retry() },
        modifier = Modifier.padding(16.dp),
    )
}

/**
 * One review row with the author's name in bold, the rating drawn as dots and the review text
 * below them, padded 16 dp to the sides and 12 dp top and bottom.
 */
@Composable
internal fun ReviewItem(review: ProductReviewItem, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(text = review.author.name, style = AppTypography.bodyBold)
        // The rating reaches drawDots as its progress, converted to Float with no scaling here.
        drawDots(
            progress = review.rating.toFloat(),
            modifier = Modifier.size(16.dp).padding(top = 4.dp),
        )
        Text(
            text = review.text,
            modifier = Modifier.padding(top = 8.dp),
            style = AppTypography.body,
        )
    }
}
