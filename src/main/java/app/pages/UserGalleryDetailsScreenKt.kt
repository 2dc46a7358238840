/*
 * Shows one user gallery item: a title bar with a cart button, an image pager, the author, the
 * title and description, swatches of the colours used, and an add-to-basket button.
 * UserGalleryDetailsScreen collects the view model's state and passes it to UserGalleryContent.
 * UserGalleryContent holds a saveable zoom flag and a single pager state. The inline ImagePager
 * and the full-screen ClickablePager share that pager state, so both are driven by the same page
 * position. ColorItem draws each variant as diagonal stripes of its parsed colours, and dims and
 * crosses out variants that are unavailable.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package app.pages

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gallery.UserGalleryAuthor
import app.gallery.UserGalleryItem
import pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import app.ui.pager.ClickablePager
import app.ui.pager.ImagePager
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.showLoadingScreen
import app.pages.NotImplementedAction
import app.ui.TitleBarWithRightButton
import app.ui.TextButton
import app.ui.asyncImage
import app.ui.hexToColor
import app.ui.components.CartIconButton
import app.util.toPx
import data.model.ProductVariant
import com.google.accompanist.flowlayout.FlowRow
import com.alrovex.client.R
import com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel

@Composable
fun UserGalleryDetailsScreen(
    viewModel: UserGalleryDetailsViewModel,
    navigateUp: () -> Unit,
    openShoppingCart: () -> Unit
) {
    // Each new value emitted by the view model's state flow triggers a recomposition of the
    // content below.
    val uiState by viewModel.uiState.collectAsState()
    UserGalleryContent(
        uiState = uiState,
        onBack = navigateUp,
        openShoppingCart = openShoppingCart
    )
}

@Composable
internal fun UserGalleryContent(
    uiState: UserGalleryDetailsViewState,
    onBack: () -> Unit,
    openShoppingCart: () -> Unit
) {
    // Uses rememberSaveable, so the zoomed view stays open after a configuration change recreates
    // the screen.
    var zoomIn by rememberSaveable { mutableStateOf(false) }

    // The page count is the number of images, or 0 while no item is loaded. This state is passed
    // to both pagers below, so both read and move the same page position.
    val pagerState = rememberPagerState(
        pageCount = (uiState.userGalleryItem?.images ?: emptyList()).size,
        initialPage = 0,
        initialPageOffset = 0f,
        initialOffscreenLimit = 2,
        infiniteLoop = true
    )
    Box {
        Column {
            // While the item is null the title is an empty string, and a missing cart count shows
            // as 0.
            TitleBarWithRightButton(
                titleText = uiState.userGalleryItem?.title ?: "",
                onNavClick = onBack,
                rightButton = { CartIconButton(uiState.shoppingCartItemsCount ?: 0, openShoppingCart) }
            )
            // The crossfade is keyed on the whole state object, so any change in state animates. A
            // loaded item takes priority over the loading flag; if there is neither an item nor a
            // loading flag, nothing is drawn.
            Crossfade(targetState = uiState) { state ->
                when {
                    // The image click callback only sets the zoom flag; the shared pager state
                    // keeps the current page the same when zooming in.
                    state.userGalleryItem != null -> DetailsBody(state.userGalleryItem, pagerState, { zoomIn = true })
                    state.isLoading -> showLoadingScreen()
                    else -> {}
                }
            }
        }

        // This crossfade is declared after the Column inside the same Box, so it is drawn on top
        // of it. When the flag is false it draws nothing.
        Crossfade(targetState = zoomIn) { zoomed ->
            val images = uiState.userGalleryItem?.images ?: emptyList()
            if (zoomed) {
                // The back handler exists only while zoomed, so the back press closes the zoom
                // first and reaches navigation only after that.
                BackHandler { zoomIn = false }
                // Tapping any image clears the flag, which fades the full-screen pager out.
                ClickablePager(
                    pagerState = pagerState,
                    items = images,
                    onItemClick = { zoomIn = false },
                )
            }
        }
    }
}

@Composable
fun DetailsBody(
    item: UserGalleryItem,
    pagerState: PagerState,
    onImageClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // The whole body scrolls, including the square image pager at the top.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        ImagePager(pagerState, item.images, onImageClick, Modifier.fillMaxWidth().aspectRatio(1f))
        Column(modifier = modifier.padding(horizontal = 16.dp)) {
            // Handle bar centered above the author header
            Box(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .size(width = 76.dp, height = 2.dp)
                    .background(AppColors3.Sheet.handle, RoundedCornerShape(50))
                    .align(Alignment.CenterHorizontally)
            )

            // The author header is followed by the title and description, with fixed top spacing
            // between them.
            AuthorHeader(item.author, Modifier.padding(top = 18.dp))
            Text(
                text = item.title,
                modifier = Modifier.padding(top = 18.dp),
                style = AppTypography.title
            )
            Text(
                text = item.description,
                modifier = Modifier.padding(top = 16.dp),
                style = AppTypography.body
            )

            ColorsSection(item.author, item.colorsUsed, Modifier.fillMaxWidth().padding(top = 24.dp))

            // The label resource is formatted with a fixed price string, and clicking the button
            // only calls NotImplementedAction with the current context.
            TextButton(
                text = stringResource(id = R.string.user_gallery_details_action_add_colors_to_basket, "$29.49"),
                onClick = { NotImplementedAction(context) },
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 48.dp),
                icon = R.drawable.ic_add_to_basket
            )
        }
    }
}

@Composable
fun ColorsSection(author: UserGalleryAuthor, colors: List<ProductVariant>, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.user_gallery_details_colors_used_label, author.name),
            style = AppTypography.subtitle
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            mainAxisSpacing = 10.dp,
            crossAxisSpacing = 8.dp
        ) {
            // One swatch is drawn per variant in list order, and FlowRow wraps them onto new lines
            // when the width is full.
            colors.forEach { ColorItem(it) }
        }
    }
}

@Composable
fun AuthorHeader(author: UserGalleryAuthor, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The avatar is loaded asynchronously, clipped to a 44dp circle, and has no content
        // description.
        asyncImage(author.avatar, contentDescription = null, modifier = Modifier.size(44.dp).clip(CircleShape))
        Text(
            text = stringResource(id = R.string.user_gallery_details_by_author_label, author.name),
            modifier = Modifier.padding(start = 10.dp, end = 16.dp),
            style = AppTypography.body
        )
    }
}

@Composable
fun ColorItem(variant: ProductVariant, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier.size(60.dp),
            contentAlignment = Alignment.Center
        ) {
            val shape = RoundedCornerShape(8.dp)
            // Hex values that cannot be parsed are skipped
            val colors = remember(variant.htmlColors) {
                // Keyed on htmlColors, so parsing runs again only when that list changes. Any hex
                // string whose parse throws is dropped by runCatching. If every string fails, the
                // list is empty and the canvas below draws nothing.
                variant.htmlColors.mapNotNull { hex -> runCatching { hexToColor(hex) }.getOrNull() }
            }
            // Unavailable variants are dimmed and crossed out
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (variant.isAvailable) 1f else 0.2f)
                    .clip(shape)
            ) {
                // The stripe step is 20 raw pixels, while the overlap is 5dp converted to pixels.
                // The stroke is therefore wider than the step, so neighbouring stripes overlap and
                // leave no gaps.
                val stripeWidth = 20f
                val stripeOverlap = 5.toPx()
                Canvas(modifier = Modifier.fillMaxSize()) {
                    if (colors.isNotEmpty()) {
                        // Starting at minus the height makes the first 45-degree stripe cover the
                        // bottom-left corner. Example for a 150x150 px box: x goes -150, -130, …
                        // 130, which gives 15 stripes. With 3 colours, the colour index cycles 0,
                        // 1, 2, 0, and so on.
                        var x = -size.height
                        var index = 0
                        while (x < size.width) {
                            drawLine(
                                color = colors[index % colors.size],
                                start = Offset(x, size.height),
                                end = Offset(x + size.height, 0f),
                                strokeWidth = stripeWidth + stripeOverlap
                            )
                            x += stripeWidth
                            index++
                        }
                    }
                }
            }
            // This cross is drawn outside the dimmed box, so it stays at full opacity. It is a 2px
            // grey line from the top-right corner to the bottom-left corner.
            if (!variant.isAvailable) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawLine(
                        color = Color.Gray,
                        start = Offset(size.width, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = 2f
                    )
                }
            }
        }
        // The variant name is dimmed to 0.25 when unavailable, slightly less faded than the swatch
        // at 0.2.
        Text(
            text = variant.name,
            modifier = Modifier.padding(top = 4.dp).alpha(if (variant.isAvailable) 1f else 0.25f),
            style = AppTypography.caption
        )
    }
}
