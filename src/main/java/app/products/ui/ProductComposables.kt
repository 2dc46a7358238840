/*
 * Builds product cards and the lazy-list rows that lay them out as a grid. Badge is the shared
 * rounded label behind the discount, text and new badges, which ProductCard stacks over the
 * top-left corner of its image beside an optional wishlist heart. productList renders paged rows
 * through a caller-supplied cell, fills out short rows with weighted spacers, and appends a retry
 * item when a refresh or append fails. ProductGrid instead chunks a plain list into rows of
 * ProductCards. Both add items to a LazyListScope, so they must run inside a lazy list's content
 * block.
 */
package app.products.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.PointsBar
import app.ui.PriceLabel
import app.ui.asyncImageFromModel
import app.ui.error.showErrorResource
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.alrovex.client.R
import data.model.Product
import data.model.ProductPrice
import paging.cache.CacheableLazyPagingItems
import timber.log.Timber

/**
 * Draws text on a fill with 4dp rounded corners; the background comes before the padding so the
 * fill also covers the padded area.
 */
@Composable
fun Badge(
    text: String,
    textStyle: TextStyle,
    backgroundColor: Color,
    horizontalPadding: Dp = 12.dp,
    verticalPadding: Dp = 4.dp
) {
    Box(
        Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
    ) {
        Text(text, style = textStyle)
    }
}

@Composable
fun DiscountBadge(discount: Int) {
    // The discount is passed as the format argument of the string resource, so 20 fills that
    // resource's placeholder with 20.
    Badge(
        stringResource(R.string.shop_product_discount, discount),
        AppTypography.discountBadge,
        AppColors3.Badge.DiscountFill
    )
}

@Composable
fun TextBadge(text: String) {
    // Uses tighter 8dp by 3dp padding than the 12dp by 4dp defaults, with the card border colour
    // as the fill.
    Badge(
        text,
        AppTypography.textBadge,
        AppColors3.Card.Border.Value,
        8.dp,
        3.dp
    )
}

@Composable
fun NewBadge() {
    Badge(
        stringResource(R.string.shop_product_new),
        AppTypography.newBadge,
        AppColors3.Badge.NewFill
    )
}

/**
 * A tap anywhere on the clipped card calls onClick. maxPoints and pointsFormatter are used only
 * for points-priced products, where they feed PointsBar.
 */
@Composable
fun ProductCard(
    product: Product,
    onClick: () -> Unit,
    maxPoints: Int,
    pointsFormatter: (Int) -> String,
    modifier: Modifier = Modifier,
    onWishlistClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(onClick = onClick)
    ) {
        Column(Modifier.padding(4.dp)) {
            // This Box layers the badges and the heart over the image.
            Box {
                // aspectRatio(1f) makes the image square at the width it is given, and Crop fills
                // that square.
                asyncImageFromModel(
                    product.image,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop
                )
                Column(
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp)
                ) {
                    if (product.isNew) NewBadge()
                    val price = product.price
                    // Only money prices can carry a discount, so a points price or a null
                    // percentage shows no discount badge.
                    val discount = if (price is ProductPrice.Money) price.discountPercentage else null
                    if (discount != null) {
                        // The gap is needed only when the new badge sits above: a new product at
                        // 15% off shows both badges with 4dp between them.
                        if (product.isNew) Spacer(Modifier.height(4.dp))
                        DiscountBadge(discount)
                    }
                }
                // The heart that adds the product to the wishlist or takes it off, where the list offers it.
                if (onWishlistClick != null) {
                    WishlistButton(product.isOnWishlist, onWishlistClick, Modifier.align(Alignment.TopEnd).padding(4.dp))
                }
            }
            // Names longer than two lines end in an ellipsis.
            Text(
                product.name,
                modifier = Modifier.padding(top = 12.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.productName
            )
            val hasLabels = product.labels.isNotEmpty()
            val hasBrand = !product.brand.isNullOrEmpty()
            // When there are no labels and the brand is null or empty, the whole row is skipped,
            // so no top padding is left behind.
            if (hasLabels or hasBrand) {
                FlowRow(
                    modifier = Modifier.padding(top = 4.dp),
                    mainAxisSpacing = 4.dp,
                    crossAxisAlignment = FlowCrossAxisAlignment.Center,
                    crossAxisSpacing = 6.dp
                ) {
                    if (hasLabels) {
                        // All labels share one badge, so labels A and B become "A, B".
                        TextBadge(product.labels.joinToString(prefix = "", separator = ", ", postfix = ""))
                    }
                    if (hasBrand) {
                        // Each space-separated brand word is its own Text, which lets FlowRow wrap
                        // the brand between words. Consecutive spaces yield empty words.
                        for (word in product.brand.orEmpty().split(" ")) {
                            Text(word, style = AppTypography.productBrand)
                        }
                    }
                }
            }
            // Money prices show a PriceLabel with regular, original and sale styles. Points prices
            // show a bar measured against maxPoints, with an extra 4dp below it.
            when (val price = product.price) {
                is ProductPrice.Money -> {
                    Spacer(Modifier.height(8.dp))
                    PriceLabel(
                        price,
                        regularStyle = AppTypography.price,
                        originalStyle = AppTypography.originalPrice,
                        saleStyle = AppTypography.priceDiscount
                    )
                }

                is ProductPrice.Points -> {
                    Spacer(Modifier.height(8.dp))
                    PointsBar(price, maxPoints, pointsFormatter)
                    Spacer(Modifier.height(4.dp))
                }
            }
        }
    }
}

/**
 * A 32dp floating button whose 14dp icon reflects the state passed in. A click only reports back
 * through onClick, so the caller must update isOnWishlist. The icon has no content description.
 */
@Composable
fun WishlistButton(
    isOnWishlist: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.size(32.dp),
        backgroundColor = AppColors3.WishlistButton.Background
    ) {
        val icon = if (isOnWishlist) R.drawable.ic_remove_from_wishlist
        else R.drawable.ic_add_to_wishlist

        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(14.dp)
        )
    }
}

/**
 * Each lazy item is a whole row of products, keyed by ProductListJoiner, so a row's key depends on
 * the products it holds. A row is null while its page is not loaded, and then an empty Row is
 * drawn. After the rows, at most one extra item is added, checked in this order: refresh error,
 * append error, empty list.
 */
fun LazyListScope.productList(
    cacheableLazyPagingItems: CacheableLazyPagingItems<List<Product>>,
    itemContent: @Composable RowScope.(product: Product) -> Unit,
    modifier: Modifier,
    columns: Int,
    contentPadding: PaddingValues,
    spacing: Dp,
) {
    items(cacheableLazyPagingItems.items, key = ProductListJoiner) { row ->
        Row(modifier) {
            if (row != null) {
                // The first cell gets the start padding, the last column the end padding.
                row.forEachIndexed { index, product ->
                    val layoutDirection = LocalLayoutDirection.current
                    if (index == 0) {
                        Spacer(Modifier.width(contentPadding.calculateLeftPadding(layoutDirection)))
                    }
                    itemContent(product)
                    if (index == 0) {
                        Spacer(Modifier.width(spacing))
                    }
                    // With 2 columns, index 1 gets the end padding. A row shorter than columns
                    // never reaches that index, so it gets no end padding.
                    if (index == columns - 1) {
                        Spacer(Modifier.width(contentPadding.calculateRightPadding(layoutDirection)))
                    }
                }
                // Fills the cells of an incomplete row.
                repeat(columns - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

    when {
        // A refresh error takes precedence and its retry calls refresh() on the wrapper. An append
        // error retries only the failed load through the items' retry().
        cacheableLazyPagingItems.loadState.refresh is LoadState.Error -> {
            val error = (cacheableLazyPagingItems.loadState.refresh as LoadState.Error).error
            Timber.e(error, "Error occurred during refreshing product pagination")
            item {
                showErrorResource(
                    onRetryClick = { cacheableLazyPagingItems.refresh() }
                )
            }
        }

        cacheableLazyPagingItems.loadState.append is LoadState.Error -> {
            val error = (cacheableLazyPagingItems.loadState.append as LoadState.Error).error
            Timber.e(error, "Error occurred during appending product pagination")
            item {
                showErrorResource(
                    onRetryClick = { cacheableLazyPagingItems.items.retry() }
                )
            }
        }

        cacheableLazyPagingItems.isEmpty -> {
            item {
            }
        }
    }
}

/**
 * Adds rows to the given scope instead of being a composable itself, and keys each row with
 * ProductTitlesJoiner. itemCount is passed to every card as maxPoints.
 */
fun ProductGrid(
    productList: LazyListScope,
    items: List<Product>,
    itemCount: Int,
    pointsFormatter: (Int) -> String,
    onItemClick: (Product) -> Unit,
    onItemWishlistClick: (Product) -> Unit,
    modifier: Modifier = Modifier,
    columns: Int = 2,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    spacing: Dp = 8.dp,
) {
    // chunked splits the list into rows: 5 products with 2 columns give rows of 2, 2 and 1.
    // columns must be positive, or chunked throws.
    val rows = items.chunked(columns)
    // contentPadding is applied to every row, so any vertical padding repeats between rows.
    productList.items(rows, key = ProductTitlesJoiner) { row ->
        Row(
            modifier = modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.spacedBy(spacing)
        ) {
            row.forEach { product ->
                ProductCard(
                    product,
                    onClick = { onItemClick(product) },
                    maxPoints = itemCount,
                    pointsFormatter = pointsFormatter,
                    modifier = Modifier.weight(1f),
                    onWishlistClick = { onItemWishlistClick(product) }
                )
            }
            // In that example the last row of 1 gets one weighted spacer, so its card is as wide
            // as the others.
            repeat(columns - row.size) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}
