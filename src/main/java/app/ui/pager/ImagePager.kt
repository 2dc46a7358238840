/*
 * Shows remote images full screen on a dark gray backdrop, one per swipeable page, with a back
 * button at the top and a page indicator below the images. ImagePager places the back button above
 * an inner column that holds the pager and the indicator. Both read the same PagerState, so the
 * indicator follows the current page. Each page is drawn by ImageItem, which fits its URL's image
 * inside the page through asyncImage. Unlike ClickablePager, the pages take no taps; leaving the
 * screen goes only through onBackClick.
 */
package app.ui.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import pager.PagerState

import java.net.URL

import app.ui.AppColors3
import app.ui.asyncImage
import app.ui.BackButton

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImagePager(
    pagerState: PagerState,
    items: List<URL>,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxSize().background(Color.DarkGray)) {

        BackButton(
            onClick = onBackClick,
            modifier = Modifier.padding(12.dp)
        )

        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the pager all the height left over after the indicator, which keeps
            // the indicator on screen below it. items[index] requires each page index to fall
            // within the bounds of items.
            HorizontalPager(
                pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f),
                itemSpacing = 10.dp,
            ) { index ->
                ImageItem(
                    url = items[index],
                    modifier = Modifier.fillMaxSize()
                )
            }

            HorizontalPagerIndicator(
                pagerState,
                modifier = Modifier.padding(top = 16.dp),
                activeColor = AppColors3.PagerIndicator.active,
                inactiveColor = AppColors3.PagerIndicator.inactive,
                spacing = 12.dp
            )
        }
    }
}

@Composable
fun ImageItem(url: URL, modifier: Modifier = Modifier) {
    // ContentScale.Fit keeps the whole image visible at its aspect ratio, unlike the FillHeight
    // used in ClickableImageItem.
    asyncImage(
        url = url,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
