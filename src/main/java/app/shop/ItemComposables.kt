/*
 * Draws a horizontally scrolling row of menu items, each shown as a fixed-size clickable card with
 * a round image above a short title. ItemRow builds one ItemListRenderer for the whole list, and
 * the lazy row calls it once per index. The renderer looks up the item and emits an ItemCard, so a
 * tap travels back through onItemClick with the tapped item.
 */
package app.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.menu.model.MenuItem2
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.asyncImage

@Composable
fun ItemRow(items: List<MenuItem2>, onItemClick: (MenuItem2) -> Unit, modifier: Modifier = Modifier) {
    val renderer = ItemListRenderer(items, onItemClick)
    LazyRow(
        modifier = modifier.wrapContentWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        // Indices run from 0 until items.size, which keeps the renderer's list lookup in range.
        // with(renderer) is needed because its invoke is a member extension on LazyItemScope, and
        // the items block supplies that scope as receiver.
        items(items.size) { index ->
            with(renderer) { invoke(index) }
        }
    }
}

@Composable
fun ItemCard(item: MenuItem2, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the 8 dp vertical padding still lies inside the tap area
    // of the 82 by 114 dp cell.
    Column(
        modifier = modifier
            .width(82.dp)
            .height(114.dp)
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        asyncImage(
            item.imageUrl,
            null,
            Modifier
                .size(64.dp)
                .background(AppColors3.Muted.Value, CircleShape)
                .clip(CircleShape),
            contentScale = ContentScale.Fit
        )
        // The box takes the height left in the column. 114 dp minus 16 dp of padding minus 64 dp
        // of image leaves 34 dp for the title, which is cut to two lines with an ellipsis.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = item.title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.smallText
            )
        }
    }
}
