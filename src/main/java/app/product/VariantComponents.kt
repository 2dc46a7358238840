/*
 * Builds the Compose pieces for choosing a product variant: a wrapping grid of swatch cards, a
 * heading row for one option type, and a stock status line. VariantList draws one ProductCard per
 * variant and reports taps through a callback; it holds no selection state, so the caller must
 * pass the chosen variant back in. Each card converts the variant's options into colours and hands
 * them to VariantOptions, which shows a solid block for zero or one colour and diagonal stripes
 * for more. Sold-out cards get a cut-out overlay and a faded caption, and new ones get a badge.
 */
package app.product

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import color.VariantColor
import com.google.accompanist.flowlayout.FlowRow
import com.alrovex.client.R
import data.model.OptionType
import data.model.ProductStock
import data.model.ProductVariant
import data.model.StockLevel
import app.ui.AppColors3
import app.ui.AppTypography

/**
 * Stateless list: the highlighted card is the one equal to selected by ==, so equals on
 * ProductVariant decides the match, and a null selected highlights none.
 */
@Composable
fun VariantList(
    variants: List<ProductVariant>,
    selected: ProductVariant?,
    onItemClick: (ProductVariant) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier) {
        // FlowRow wraps the fixed 58dp-wide cards onto as many rows as the width needs.
        FlowRow(Modifier.fillMaxWidth().padding(top = 14.dp)) {
            variants.forEach {
                ProductCard(
                    variant = it,
                    selected = it == selected,
                    onClick = { onItemClick(it) }
                )
            }
        }
    }
}

/**
 * Picks the swatch style from the colour count: a solid block when there are zero or one colours,
 * and stripes when there are more.
 */
@Composable
fun VariantOptions(options: List<VariantColor>, modifier: Modifier = Modifier) {
    if (options.size <= 1) {
        // An empty list falls back to VariantColor.DEFAULT, so a variant whose options all fail to
        // parse still shows a swatch.
        val option = options.firstOrNull() ?: VariantColor.DEFAULT
        OptionLabel(option, modifier)
    } else {
        DiagonalStripes(options, modifier)
    }
}

// Diagonal stripes, one per colour, repeated across a canvas rotated by -45 degrees.
@Composable
fun DiagonalStripes(
    colors: List<VariantColor>,
    modifier: Modifier = Modifier
) {
    // Each colour gets one 5dp band, so a full pass over three colours advances x by 15dp before
    // the loop condition is checked again.
    val stripeWidth = 5.dp
    // Gray shows only where the stripes leave gaps. The first canvas fills the whole box, and the
    // second one is inset by 2dp inside it.
    Box(modifier.background(Color.Gray)) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The 20px overhang on each side, together with the -20 start and the lines that run
            // past the top and bottom, pushes the band ends beyond the visible area while the
            // canvas is rotated.
            val width = size.width + 20f
            val height = size.height
            rotate(-45f, pivot = center) {
                var x = -20f
                // The condition is tested only between full passes over the colours, so the last
                // pass can draw past width. That part is clipped or falls outside the canvas.
                while (x <= width) {
                    // The outer layer uses the reversed colour order while the inner layer uses
                    // the normal order, so the 2dp rim shows bands in the opposite sequence to the
                    // inset area.
                    colors.asReversed().forEach { color ->
                        drawLine(
                            color.argb,
                            Offset(x, -20f),
                            Offset(x, height + 20f),
                            strokeWidth = stripeWidth.toPx()
                        )
                        x += stripeWidth.toPx()
                    }
                }
            }
        }
        // The inner area is clipped to an 8dp rounded rectangle, so its stripes end in rounded
        // corners over the outer layer.
        Box(Modifier.padding(2.dp).fillMaxSize().clip(RoundedCornerShape(8.dp)).clipToBounds()) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val width = size.width + 20f
                val height = size.height
                rotate(-45f, pivot = center) {
                    var x = -20f
                    while (x <= width) {
                        colors.forEach { color ->
                            drawLine(
                                color.argb,
                                Offset(x, -20f),
                                Offset(x, height + 20f),
                                strokeWidth = stripeWidth.toPx()
                            )
                            x += stripeWidth.toPx()
                        }
                    }
                }
            }
        }
    }
}

// TYPE: VALUE ... [STOCK]
@Composable
fun VariantTypeLabel(
    type: OptionType,
    typeName: String,
    variant: ProductVariant?,
    modifier: Modifier = Modifier
) {
    // Puts the text on the left, where it takes all free width through weight, and the optional
    // stock status on the right.
    Row(
        modifier.padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.weight(1f)) {
            // With nothing selected, a Color option shows its name and a not-selected hint, and
            // any other type shows a formatted prompt that includes typeName.
            if (variant == null) {
                if (type == OptionType.Color) {
                    Text(
                        buildAnnotatedString {
                            withStyle(AppTypography.OptionName.toSpanStyle()) {
                                append(typeName)
                                append(": ")
                            }
                            withStyle(AppTypography.OptionHint.toSpanStyle()) {
                                append(stringResource(R.string.product_color_not_selected_label))
                            }
                        }
                    )
                } else {
                    Text(
                        stringResource(R.string.product_select_label, typeName),
                        style = AppTypography.OptionValue
                    )
                }
            } else {
                // Once a variant is chosen, the row shows the type name followed by the variant's
                // name.
                Text(
                    buildAnnotatedString {
                        withStyle(AppTypography.OptionName.toSpanStyle()) {
                            append(typeName)
                            append(": ")
                        }
                        withStyle(AppTypography.OptionValue.toSpanStyle()) {
                            append(variant.name)
                        }
                    }
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // Stock is shown only for a chosen variant, because a null variant has no stock to read.
        if (variant != null) {
            StockStatusLabel(variant.stock)
        }
    }
}

/**
 * A plain box filled with the colour. Its size and shape come entirely from the modifier passed
 * in.
 */
@Composable
fun OptionLabel(option: VariantColor, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(option.argb)
    )
}

@Composable
fun StockStatusLabel(stock: ProductStock, modifier: Modifier = Modifier) {
    // The when is used as an expression, so it must cover every StockLevel. Adding a level will
    // not compile until both this mapping and the text mapping below handle it.
    val iconRes = when (stock.level) {
        StockLevel.InStock -> R.drawable.ic_check
        StockLevel.FewInStock -> R.drawable.ic_warning
        StockLevel.SoldOut -> R.drawable.ic_sold_out
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon gets a null content description, so screen readers skip it and rely on the text
        // next to it.
        Image(
            painterResource(iconRes),
            null,
            Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        val text = when (stock.level) {
            StockLevel.InStock -> buildAnnotatedString {
                withStyle(AppTypography.StockIn.toSpanStyle()) {
                    append(stringResource(R.string.product_in_stock))
                }
            }
            StockLevel.FewInStock -> buildAnnotatedString {
                withStyle(AppTypography.StockLow.toSpanStyle()) {
                    // Only the few-in-stock text inserts stock.value into the string resource. The
                    // other two levels ignore the count.
                    append(stringResource(R.string.product_only_left, stock.value))
                }
            }
            StockLevel.SoldOut -> buildAnnotatedString {
                withStyle(AppTypography.StockOut.toSpanStyle()) {
                    append(stringResource(R.string.product_sold_out))
                }
            }
        }
        Text(text)
    }
}

@Composable
fun ProductCard(
    variant: ProductVariant,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any level other than SoldOut counts as available, including FewInStock.
    val inStock = variant.stock.level != StockLevel.SoldOut
    // The colours are recomputed only when the options list changes. An option that makes the
    // VariantColor constructor throw is dropped instead of breaking composition.
    val colors = remember(variant.options) {
        variant.options.mapNotNull { runCatching { VariantColor(it) }.getOrNull() }
    }
    Column(
        modifier = modifier
            .width(58.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(58.dp),
            contentAlignment = Alignment.Center
        ) {
            // A selected card gets a 2dp primary border with 12dp corners, drawn around the 48dp
            // swatch, which leaves a 5dp gap on each side.
            Box(
                modifier = Modifier
                    .size(58.dp)
                    .then(if (selected) Modifier.border(2.dp, AppColors3.Palette.Primary, RoundedCornerShape(12.dp)) else Modifier),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.size(48.dp).graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen },
                    contentAlignment = Alignment.Center
                ) {
                    VariantOptions(
                        colors,
                        Modifier
                            .fillMaxSize()
                            .clickable(onClick = onClick)
                            .clip(RoundedCornerShape(8.dp))
                            .then(if (colors.size == 1 && colors[0].isLight) Modifier.border(2.dp, AppColors3.Palette.Secondary, RoundedCornerShape(8.dp)) else Modifier)
                    )
                    // Sold-out overlay drawn over the swatch
                    if (!inStock) {
                        // The path is built around a circle of radius r placed in the lower-left
                        // corner. With the 48dp swatch at a density of 2, r is 32px, so the centre
                        // is at (32, 64).
                        Canvas(modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(0.dp))) {
                            val h = size.height
                            val pad = 0f
                            val s = 16.dp.toPx()
                            val b = 4.dp.toPx()
                            val r = 16.dp.toPx()
                            val cx = pad + r
                            val cy = h - pad - r
                            val path = Path().apply {
                                // The first segment is the quarter arc from 90 to 180 degrees,
                                // which runs from the bottom of that circle round to its left
                                // side.
                                arcTo(
                                    rect = Rect(
                                        cx - r, cy - r,
                                        cx + r, cy + r
                                    ),
                                    startAngleDegrees = 90f,
                                    sweepAngleDegrees = 90f,
                                    forceMoveTo = false
                                )
                                moveTo(cx, cy + (r - s))
                                lineTo(cx - b / 2, cy + (r - s))
                                // This arc's box is wider than it is tall by b, which makes a
                                // stretched half-ellipse from 180 to 360 degrees above the centre.
                                arcTo(
                                    rect = Rect(
                                        cx - b / 2 - (r - b), cy - (r - b),
                                        cx + b / 2 + (r - b), cy + (r - b)
                                    ),
                                    startAngleDegrees = 180f,
                                    sweepAngleDegrees = 180f,
                                    forceMoveTo = false
                                )
                                lineTo(cx + b / 2, cy + (r - s))
                                lineTo(cx, cy + (r - s))
                                // The last sub-path is an upper half-circle of radius r - b,
                                // started at a point inside the circle and joined back to it by
                                // straight lines.
                                moveTo(cx + r - s / 2, cy)
                                arcTo(
                                    rect = Rect(
                                        cx - (r - b), cy - (r - b),
                                        cx + (r - b), cy + (r - b)
                                    ),
                                    startAngleDegrees = 0f,
                                    sweepAngleDegrees = 180f,
                                    forceMoveTo = false
                                )
                                lineTo(cx + r - s / 2, cy)
                            }
                            rotate(-22.5f, pivot = center) {
                                // Drawing with DstOut removes the swatch pixels that the path
                                // covers, so the swatch shows through as cut-out holes instead of
                                // painted shapes.
                                drawContext.canvas.drawPath(path, Paint().apply {
                                    color = Color.White
                                    blendMode = BlendMode.DstOut
                                })
                                (0..1).forEach { i ->
                                    drawArc(
                                        Color.Black,
                                        90f + i * 180f,
                                        180f,
                                        true,
                                        style = Stroke(6.dp.toPx())
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The badge is aligned to the top end of the 58dp box and lifted 4dp by a layer
            // translation. The translation does not change the layout, so the caption below stays
            // where it is.
            if (variant.isNew) {
                Box(
                    Modifier
                        .graphicsLayer { translationY = -4.dp.toPx() }
                        .background(AppColors3.Highlight.Value, CircleShape)
                        .align(Alignment.TopEnd)
                        .padding(3.dp)
                ) {
                    Text(
                        stringResource(R.string.product_variant_new_label),
                        style = AppTypography.Badge
                    )
                }
            }
        }
        // The label falls back to name when it is null. The caption is faded to 25% only when the
        // card is sold out and not selected, so a selected sold-out card keeps full opacity.
        Text(
            variant.label ?: variant.name,
            Modifier.padding(bottom = 4.dp).alpha(if (selected || inStock) 1f else 0.25f),
            textAlign = TextAlign.Center,
            style = AppTypography.Caption,
        )
    }
}
