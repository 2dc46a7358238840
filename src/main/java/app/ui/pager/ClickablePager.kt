/*
 * Shows a swipeable row of remote images with a page indicator over its bottom, where tapping any
 * page fires one shared callback. ClickablePager stacks the pager and indicator in a Box, and both
 * read the same PagerState, so the indicator follows the current page. Each page is drawn by
 * ClickableImageItem, which loads its URL through asyncImage.
 */
package app.ui.pager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import pager.PagerState

import java.net.URL

import app.ui.AppColors3
import app.ui.asyncImage

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ClickablePager(
    pagerState: PagerState,
    items: List<URL>,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {

        // items[index] requires every page index the pager produces to fall within the bounds of
        // items.
        HorizontalPager(
            pagerState,
            modifier = Modifier.fillMaxSize(),
            itemSpacing = 10.dp,
        ) { index ->
            ClickableImageItem(
                url = items[index],
                onItemClick = onItemClick,
                modifier = Modifier.fillMaxSize()
            )
        }

        // Drawn after the pager in the Box, so it sits on top of the images, 24 dp above the
        // bottom edge.
        HorizontalPagerIndicator(
            pagerState,
            modifier = Modifier
                .padding(bottom = 24.dp)
                .align(Alignment.BottomCenter),
            activeColor = AppColors3.PagerIndicator.active,
            inactiveColor = AppColors3.PagerIndicator.inactive,
            spacing = 12.dp
        )
    }
}

@Composable
fun ClickableImageItem(
    url: URL,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The callback gets no index or URL, so callers learn which page was tapped only from
    // pagerState.
    asyncImage(
        url = url,
        contentDescription = null,
        modifier = modifier
            .clickable { onItemClick() },
        contentScale = ContentScale.FillHeight
    )
}
