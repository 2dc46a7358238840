/*
 * Renders product categories as Compose list UI: a lazy, id-keyed list with an optional header, a
 * fixed-height clickable name row, an expandable row with image, title, rotating arrow and
 * animated subcategory list, and a plain column of rows separated by dividers. ProductList owns a
 * remembered map of expanded flags keyed by item id and hands it, with the items and the click
 * callback, to ProductItemRenderer for each list position. Text in ProductItemRow starts 56dp in,
 * which equals the 16dp start padding plus 32dp image plus 8dp text padding in
 * ExpandableProductItem, so both row kinds line up.
 */
package app.productsearch.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AppTypography
import app.ui.asyncImage
import category.Category2
import com.alrovex.client.R

@Composable
fun ProductList(
    items: List<Category2>,
    listState: LazyListState,
    onItemClick: (Category2, Category2?) -> Unit,
    modifier: Modifier = Modifier,
    topContentBlock: @Composable () -> Unit = {},
) {
    // Expanded state per item id
    val selectedState = remember { mutableStateMapOf<Long, Boolean>() }

    // The header occupies the list's first slot, so the item at index i of items is list entry i +
    // 1.
    LazyColumn(
        state = listState,
        modifier = modifier
    ) {
        item {
            topContentBlock()
        }
        // Keys are item ids, so ids must be unique within items, since Compose's lazy lists reject
        // duplicate keys; stable keys also let state follow an item when the list reorders.
        items(
            count = items.size,
            key = { index ->
                items[index].id
            }
        ) { index ->
            ProductItemRenderer(
                items = items,
                selectionState = selectedState,
                onItemClick = onItemClick
            )(this, index)

        }
    }

}

@Composable
fun ProductItemRow(
    productItem: Category2,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = productItem.name,
            modifier = Modifier.padding(start = 56.dp, end = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.listItem
        )
    }
}

@Composable
fun ExpandableProductItem(
    productItem: Category2,
    expanded: Boolean,
    onItemClick: () -> Unit,
    onSubcategoryClick: (Category2) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The arrow animates between 0 and 90 degrees whenever expanded flips, turning from pointing
    // right to pointing down.
    val rotation by animateFloatAsState(targetValue = if (expanded) 90f else 0f)
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .height(56.dp)
                .clickable(onClick = onItemClick),
            verticalAlignment = Alignment.CenterVertically
        ) {


            asyncImage(
                productItem.image,
                null,
                Modifier
                    .padding(start = 16.dp)
                    .size(32.dp)
                    .clip(CircleShape)
            )

            Text(
                text = productItem.name,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.listTitle
            )

            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .rotate(rotation)
            )
        }

        // An expanded item whose subcategories list is empty shows only the rotated arrow, with
        // nothing revealed below it.
        AnimatedVisibility(visible = expanded && productItem.subcategories.isNotEmpty()) {
            AnimatedSubcategoryList(
                category = productItem,
                onSubcategorySelected = onSubcategoryClick
            )
        }
    }
}

/**
 * Stacks plain rows with a divider above the first, between neighbours and none after the last, so
 * three items give divider, A, divider, B, divider, C; one item gets only the top divider and an
 * empty list draws nothing.
 */
@Composable
fun ProductItemsWithDividers(
    list: List<Category2>,
    onItemClick: (Category2) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        list.forEachIndexed { index, item ->
            if (index == 0) Divider()

            ProductItemRow(
                productItem = item,
                onClick = { onItemClick(item) }
            )

            if (index != list.lastIndex) Divider()
        }
    }
}
