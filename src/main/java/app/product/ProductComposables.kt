/*
 * Draws a horizontally scrolling section of patterns tied to a product, with a titled header, a
 * see-all button and one clickable card per pattern. ProductPatternsSection lays out the section
 * and hands each entry to ProductItemCard, forwarding the tapped Pattern through onItemClick. Each
 * card shows a square image, the name and author, a short description and, for money prices only,
 * a price or a free label.
 */
package app.product

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.model2.Pattern
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.CurrencyText
import app.ui.TextButton
import app.ui.asyncImage
import data.model.ProductPrice

@Composable
fun ProductPatternsSection(
    productName: String,
    items: List<Pattern>,
    onSeeAllClick: () -> Unit,
    onItemClick: (Pattern) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.background(AppColors3.Surface.Value)) {
        // Equal 32dp spacers above the header and below the row frame the section.
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier.padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lays the title out in the width left after the button, so a long product
            // name narrows the title instead of pushing the button out.
            Text(
                text = stringResource(com.alrovex.client.R.string.product_patterns_label, productName),
                modifier = Modifier.weight(1f),
                style = AppTypography.sectionTitle,
            )
            TextButton(
                text = stringResource(com.alrovex.client.R.string.action_see_all_label),
                onClick = onSeeAllClick,
                modifier = Modifier.padding(start = 6.dp),
                contentColor = AppColors3.Palette.White,
                style = AppTypography.button,
            )
        }
        LazyRow(
            modifier = Modifier.padding(top = 24.dp),
            contentPadding = PaddingValues(horizontal = 10.dp)
        ) {
            // With no key, items are tracked by position, and the click lambda reads items[index]
            // again at tap time.
            items(items.size) { index ->
                ProductItemCard(item = items[index], onClick = { onItemClick(items[index]) })
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
fun ProductItemCard(
    item: Pattern,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The fixed 200dp width sizes the card, so aspectRatio(1f) makes the image a 200dp square;
    // clip before clickable keeps the touch ripple inside the rounded corners.
    Column(
        modifier
            .width(200.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top
    ) {
        asyncImage(
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp)),
            url = item.imageUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        Text(
            text = buildAnnotatedString {
                // Name and author share one Text with two span styles, so they wrap together as a
                // single paragraph.
                withStyle(AppTypography.titleSmall.toSpanStyle()) {
                    append(item.name)
                }
                withStyle(AppTypography.bodySmall.toSpanStyle()) {
                    append(stringResource(com.alrovex.client.R.string.label_by, item.authorName))
                }
            },
            modifier = Modifier.padding(top = 16.dp)
        )
        Text(
            text = item.shortDescription,
            modifier = Modifier.padding(top = 4.dp),
            style = AppTypography.caption
        )

        // Only ProductPrice.Money draws anything here; other price kinds leave the card without a
        // price line or its 4dp spacer.
        when (val price = item.price) {
            is ProductPrice.Money -> {
                Spacer(modifier = Modifier.height(4.dp))
                // A zero regular or zero sale amount shows the free label; otherwise the regular
                // amount is shown, with no sale price displayed.
                if (price.isRegularZero || price.isSaleZero) {
                    Text(
                        text = stringResource(com.alrovex.client.R.string.label_free),
                        style = AppTypography.price
                    )
                } else {
                    CurrencyText(
                        amount = price.regular,
                        currency = price.currency,
                        style = AppTypography.price
                    )
                }
            }

            else -> Unit
        }
    }
}
