/*
 * Shows sales as image cards, each with a gradient overlay, the sale name and an optional
 * countdown label. SalesRow holds a single time state that it refreshes about once a second. It
 * passes that state down through singleSalesItem or salesPager to every salesItemRow, which hands
 * it to renderCountdown. Whether a countdown appears, and its text, come from the two
 * caller-supplied functions, which are evaluated against that shared time. A list of exactly one
 * sale is drawn as a centered card without a pager, and every other size goes to the pager.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.BrushGradients
import app.ui.asyncImage
import com.alrovex.client.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import sale.Sale
import java.time.LocalDateTime

@Composable
fun SalesRow(
    items: List<Sale>,
    onItemClick: (Sale) -> Unit,
    shouldShowCounter: (Sale, LocalDateTime) -> Boolean,
    getParsedCountdownText: (Sale, LocalDateTime) -> String
) {
    // remember keeps the same state object across recompositions, so the LaunchedEffect keyed on
    // it starts once rather than restarting on every tick.
    val now = remember { mutableStateOf(LocalDateTime.now()) }

    // Refreshes the current time once a second so the countdowns update
    LaunchedEffect(now) {
        // The child coroutine is cancelled together with the effect when SalesRow leaves
        // composition, which is the only way the endless loop below ends.
        launch {
            // The loop emits the current time and then waits 1000 ms, and distinctUntilChanged
            // drops only a value equal to the one before it.
            flow {
                while (true) {
                    emit(LocalDateTime.now())
                    delay(1000)
                }
            }.distinctUntilChanged()
                .collect {
                    // This write invalidates only the scopes that read now.value, which here is
                    // renderCountdown, so the image and name are not recomposed each second.
                    now.value = it
                }
        }
    }

    // An empty list fails this check and reaches salesPager, which then gets a page count of zero.
    if (items.size == 1) {
        singleSalesItem(items.first(), onItemClick, shouldShowCounter, getParsedCountdownText, now)
    } else {
        salesPager(
            items = items,
            onItemClick = onItemClick,
            modifier = Modifier.padding(8.dp),
            shouldShowCounter = shouldShowCounter,
            getParsedCountdownText = getParsedCountdownText,
            now = now
        )
    }
}

@Composable
fun singleSalesItem(
    item: Sale,
    onItemClick: (Sale) -> Unit,
    shouldShowCounter: (Sale, LocalDateTime) -> Boolean,
    getParsedCountdownText: (Sale, LocalDateTime) -> String,
    now: MutableState<LocalDateTime>
) {
    // salesItemRow takes only 85% of the width, so this column centers the card.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        salesItemRow(
            sale = item,
            onClick = { onItemClick(item) },
            shouldShowCounter = shouldShowCounter,
            getParsedCountdownText = getParsedCountdownText,
            now = now
        )
    }
}

@Composable
fun salesPager(
    items: List<Sale>,
    onItemClick: (Sale) -> Unit,
    modifier: Modifier = Modifier,
    shouldShowCounter: (Sale, LocalDateTime) -> Boolean,
    getParsedCountdownText: (Sale, LocalDateTime) -> String,
    now: State<LocalDateTime>
) {
    // The page count is taken from items.size. initialOffscreenLimit = 2 keeps up to two pages on
    // each side of the current page composed.
    val pagerState = rememberPagerState(pageCount = items.size, initialOffscreenLimit = 2)
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        HorizontalPager(
            modifier = Modifier.fillMaxWidth(),
            state = pagerState,
            itemSpacing = 10.dp
        ) { page ->
            val sale = items[page]
            // The page index maps directly into items, so each page shows the sale at the same
            // position.
            salesItemRow(
                sale = sale,
                onClick = { onItemClick(sale) },
                shouldShowCounter = shouldShowCounter,
                getParsedCountdownText = getParsedCountdownText,
                now = now
            )
        }
        // The indicator shares pagerState with the pager, so it tracks the current page and has
        // one dot per item.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.CenterHorizontally),
            activeColor = AppColors3.Chip.Value,
            inactiveColor = AppColors3.Chip.Text,
            spacing = 12.dp
        )
    }
}

@Composable
fun salesItemRow(
    sale: Sale,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shouldShowCounter: (Sale, LocalDateTime) -> Boolean,
    getParsedCountdownText: (Sale, LocalDateTime) -> String,
    now: State<LocalDateTime>
) {
    // The card is 85% of the available width, and its height is that width divided by 1.5. For
    // example, 360 dp of space gives a card 306 dp wide and 204 dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth(0.85f)
            .aspectRatio(1.5f)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // image takes precedence, and bannerImage is used only when image is null.
        val image = sale.image ?: sale.bannerImage
        asyncImage(
            url = image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
        // This box is declared after the image, so it is drawn over the lower 65% of it and
        // beneath the name.
        Box(
            modifier = Modifier
                .fillMaxHeight(0.65f)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(BrushGradients.secondaryGradient)
        )
        Column(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopEnd)
        ) {
            // The countdown sits in the top-end corner, apart from the name column at the bottom
            // start.
            renderCountdown(shouldShowCounter, getParsedCountdownText, sale, now)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.BottomStart)
        ) {
            Text(text = sale.name,
                modifier = Modifier.fillMaxWidth(),
                style = AppTypography.nameStyle
            )
        }
    }
}

@Composable
private fun renderCountdown(
    shouldShowCounter: (Sale, LocalDateTime) -> Boolean,
    getParsedCountdownText: (Sale, LocalDateTime) -> String,
    sale: Sale,
    now: State<LocalDateTime>
) {
    // Reading now.value here subscribes this call to the ticking state, and both callbacks receive
    // the same instant.
    if (shouldShowCounter(sale, now.value)) {
        // The text callback is called only when shouldShowCounter returns true for that instant.
        val countdownText = getParsedCountdownText(sale, now.value)
        countdownLabel(countdownText)
    }
}

@Composable
fun countdownLabel(text: String) {
    Row(modifier = Modifier
        .clip(RoundedCornerShape(4.dp))
        .background(AppColors3.Ripple.Focus),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "⏰",
            modifier = Modifier.padding(start = 8.dp),
            style = AppTypography.countdownIconStyle
        )
        Text(
            text = stringResource(R.string.sales_ends_in) + " " + text,
            modifier = Modifier.padding(4.dp),
            style = AppTypography.countdownStyle
        )
    }
}
