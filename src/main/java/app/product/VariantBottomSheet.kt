/*
 * Shows product variants in a bottom sheet card titled by the first variant's option name, with
 * one ItemContainer row per variant in a lazy list. Clicking an available row reports that variant
 * through onItemClick and then dismisses the sheet through the Navigable. A system back press
 * dismisses it as well. Sold-out rows use the secondary color and ignore clicks.
 */
package app.product

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation3.Navigable
import app.ui.AppColors
import app.ui.AppColors3
import app.ui.AppTypography
import data.model.ProductVariant

@Composable
fun VariantBottomSheet(
    variants: List<ProductVariant>,
    bottomSheetStateWrapper: Navigable,
    onItemClick: (ProductVariant) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition.
    val listState = rememberLazyListState()

    // While this composable is in composition, back presses close the sheet instead of reaching
    // earlier handlers.
    BackHandler {
        bottomSheetStateWrapper.dismiss()
    }

    Column {
        // This gap sits outside the Surface, so the caller's modifier shapes only the card below
        // it.
        Spacer(modifier = Modifier.height(8.dp))
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
            color = AppColors3.Card.Border.Value,
            elevation = 16.dp
        ) {
            Column {
                Spacer(modifier = Modifier.height(24.dp))

                // The title is taken from the first variant's option name; an empty list shows an
                // empty title.
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    text = variants.firstOrNull()?.optionName ?: "",
                    style = AppTypography.sheetTitle
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Each row's click calls onItemClick before dismiss, so the selection is delivered
                // before the sheet closes.
                LazyColumn(
                    state = listState,
                    content = {
                        items(variants) { item ->
                            ItemContainer(
                                item,
                                onClick = {
                                    onItemClick(item)
                                    bottomSheetStateWrapper.dismiss()
                                }
                            )
                        }
                    },
                )
            }
        }
    }
}

/**
 * Renders a 64 dp row for one variant. Clicks are disabled when the variant is unavailable, so
 * onClick never runs for sold-out rows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemContainer(
    variant: ProductVariant,
    onClick: () -> Unit
) {
    // Available variants use the primary color and sold-out ones the secondary color.
    val surfaceColor = if (variant.isAvailable) {
        AppColors.primaryColor
    } else {
        AppColors.secondaryColor
    }

    ListItem(
        modifier = Modifier.background(surfaceColor)
            .height(64.dp)
            .clickable(enabled = variant.isAvailable, onClick = onClick),
        text = {
            Text(text = variant.name)
        }
    )
}
