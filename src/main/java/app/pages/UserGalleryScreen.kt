/*
 * Renders the user gallery screen in Compose. UserGalleryRoute collects the view model's UI state
 * and hands it to UserGalleryContent, which draws a title bar with a cart badge above the gallery
 * area. That area cross-fades between a grid of item cards, headed by the product name, and a
 * loading screen. A card click sends up only the item id, and the route pairs it with the product
 * id from the view model's arguments before navigating.
 */
package app.pages

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.gallery.UserGalleryItem
import app.ui.AppTypography
import app.ui.TextButton
import app.ui.TitleBarWithRightButton
import app.ui.asyncImage
import app.ui.components.CartIconButton
import app.ui.showLoadingScreen
import com.alrovex.client.R
import com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel

@Composable
fun UserGalleryRoute(
    viewModel: UserGalleryViewModel,
    navigateUp: () -> Unit,
    openShoppingCart: () -> Unit,
    openUserGalleryDetails: (productId: Long, itemId: Long) -> Unit
) {
    // Collecting as state recomposes the screen whenever the view model's UI state changes.
    val viewState by viewModel.uiState.collectAsState()

    UserGalleryContent(
        state = viewState,
        navigateUp = navigateUp,
        openShoppingCart = openShoppingCart,
        onItemClick = { itemId ->
            openUserGalleryDetails(viewModel.arguments.productId, itemId)
        }
    )
}

@Composable
private fun UserGalleryContent(
    state: UserGalleryViewState,
    navigateUp: () -> Unit,
    openShoppingCart: () -> Unit,
    onItemClick: (Long) -> Unit
) {
    Column {
        // A null cart count shows as 0 on the badge.
        TitleBarWithRightButton(
            titleText = stringResource(R.string.user_gallery_list_action_bar_title_label),
            onNavClick = navigateUp,
            rightButton = {
                CartIconButton(
                    count = state.shoppingCartItemsCount ?: 0,
                    onClick = openShoppingCart
                )
            }
        )

        // Crossfade compares the whole state object, so a change in any field, such as the cart
        // count, counts as a new target.
        Crossfade(targetState = state) {
            // Items win over the loading flag: once items exist, a later Loading result keeps the
            // grid on screen. With no items and no loading, for example after an error on the
            // first load, the area stays empty.
            if (it.userGalleryItems != null) {
                UserGalleryGrid(it, onItemClick)
            } else if (it.userGalleryLoading) {
                showLoadingScreen()
            }
        }
    }
}

/**
 * Splits items into rows of columns entries. With the default of 2, five items give rows of 2, 2
 * and 1. Each card has weight 1, so the last row's lone card gets the whole row width.
 */
@Composable
internal fun UserGalleryGrid(
    state: UserGalleryViewState,
    onItemClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    columns: Int = 2
) {
    val context = LocalContext.current

    LazyColumn(modifier = modifier) {
        // The header is always the first list entry. It renders nothing when productName is null.
        item {
            state.productName?.let {
                ProductNameHeader(productName = it)
            }
        }
        // Gallery items laid out in rows of [columns] items
        items(state.userGalleryItems.orEmpty().chunked(columns)) { rowItems ->
            Row {
                // Each card reports only its own item id.
                rowItems.forEach { item ->
                    UserGalleryItemCard(
                        item = item,
                        onClick = {
                            onItemClick(item.id)
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Builds the text as the header label, a space, and then the product name label formatted with
 * productName in the product name span style, all set in the title typography.
 */
@Composable
internal fun ProductNameHeader(
    productName: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = buildAnnotatedString {
            append(stringResource(R.string.user_gallery_list_header_label))
            append(" ")
            withStyle(AppTypography.productName.toSpanStyle()) {
                append(stringResource(R.string.user_gallery_list_header_product_name_label, productName))
            }
        },
        modifier = modifier,
        style = AppTypography.title
    )
}

/**
 * Clip comes before clickable, so the click ripple stays inside the rounded 4 dp corners.
 */
@Composable
internal fun UserGalleryItemCard(
    item: UserGalleryItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable { onClick() }
    ) {
        // item.images must hold at least one entry, because first() throws on an empty list; the
        // image is cropped to a 0.75 width-to-height frame.
        asyncImage(
            url = item.images.first(),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )

        Text(
            text = item.title,
            modifier = Modifier
                .padding(top = 12.dp),
            style = AppTypography.itemTitle
        )
    }
}

/**
 * Centers a load-more text button across the full width, with 32 dp of padding above and 56 dp
 * below.
 */
@Composable
fun LoadMoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        TextButton(
            text = stringResource(R.string.user_gallery_list_action_load_more),
            onClick = onClick,
            modifier = Modifier.padding(top = 32.dp, bottom = 56.dp)
        )
    }
}
