/*
 * Wires the search results list to a fixed page of featured sample products, with callbacks that
 * do nothing.
 */
package app.productsearch.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.sample.SampleDataFactory
import kotlinx.coroutines.flow.flowOf

/**
 * Search results filled with sample products.
 */
@Composable
private fun TopBarContent() {
    // PagingData.from builds one static page, so the flow emits once and no further pages load.
    val items = flowOf(PagingData.from(SampleDataFactory.createFeaturedProducts()))
        .collectAsLazyPagingItems()

    // rememberLazyListState keeps the scroll position across recompositions.
    ProductSearchResults(
        items = items,
        onItemSelected = ItemSelectedConsumer,
        onPagerState = NoOpAction2,
        listState = rememberLazyListState(),
        formatProductPoints = PointsFormatter
    )
}
