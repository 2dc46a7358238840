/*
 * Renders a product's purchase panel: a quantity stepper beside the price, an optional
 * availability error, an optional point-store label and an add-to-basket action.
 * ProductDetailsContent holds no state of its own. The caller passes the quantity, the enabled
 * flags and the progress and error flags, and receives click callbacks, so each change must come
 * back as new arguments. The kind of ProductPrice drives both content and layout: StatusMessage
 * picks a money or a points rendering, and ProductDetailsContent picks matching constraints so the
 * stepper and the price line up. PointsEarned appears only beneath money prices.
 */
package app.product

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.alrovex.client.R
import com.alrovex.client.base.ui.FetchState
import data.model.ProductDetails
import data.model.ProductPrice
import app.pointstore.ui.ProductPreviewLabel
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.PriceLabel
import app.ui.TextButton
import app.ui.drawCounter

@Composable
fun ProductDetailsContent(
    productDetails: ProductDetails,
    pointsToEarn: Int,
    quantity: Int,
    onQuantityMinusClick: () -> Unit,
    onQuantityPlusClick: () -> Unit,
    onAddToBasketClick: () -> Unit,
    pointsFormatter: (Int) -> String,
    modifier: Modifier = Modifier,
    isAddingToBasket: Boolean = false,
    isQuantityMinusEnabled: Boolean = true,
    isQuantityPlusEnabled: Boolean = true,
    isAddToBasketEnabled: Boolean = true,
    hasError: Boolean = false,
) {
    // Stacks three parts in this order: the constrained price and stepper block, the optional
    // exclusive label, and the basket action.
    Column(modifier = modifier) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
        ) {
            // All refs are created before use because the stepper and price constraints point at
            // each other, whatever order they are composed in.
            val (stepper, errorLabel, points) = createRefs()

            // Money prices sit at the top; point prices are centred on the stepper.
            StatusMessage(
                info = productDetails.price,
                points = pointsToEarn,
                labelFor = pointsFormatter,
                modifier = Modifier.constrainAs(points) {
                    end.linkTo(parent.end)
                    // For a money price the price column is pinned top-right, and the stepper's
                    // bottom is aligned to the column's bottom. For a points price the price row
                    // is centred on the stepper, which is itself centred in the parent.
                    if (productDetails.price is ProductPrice.Money) {
                        top.linkTo(parent.top)
                    } else {
                        top.linkTo(stepper.top)
                        bottom.linkTo(stepper.bottom)
                    }
                },
            )
            // The same hasError flag drives both the stepper's fetch state and whether the error
            // label below is shown.
            val fetchState = if (hasError) FetchState.Error else FetchState.Idle
            drawCounter(
                quantity,
                onQuantityMinusClick,
                onQuantityPlusClick,
                Modifier.constrainAs(stepper) {
                    start.linkTo(parent.start)
                    if (productDetails.price is ProductPrice.Money) {
                        bottom.linkTo(points.bottom)
                    } else {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                },
                isQuantityMinusEnabled,
                isQuantityPlusEnabled,
                fetchState,
            )
            // The errorLabel ref is constrained only while hasError is true; animateContentSize on
            // the ConstraintLayout animates the height change when the label appears or goes away.
            if (hasError) {
                Text(
                    text = stringResource(R.string.shopping_cart_product_quantity_not_available_label),
                    modifier = Modifier.constrainAs(errorLabel) {
                        start.linkTo(stepper.start)
                        top.linkTo(stepper.bottom, margin = 8.dp)
                        end.linkTo(points.start, margin = 12.dp)
                        // With fillToConstraints the label spans from the stepper's start to 12dp
                        // before the price, so long text wraps instead of running under the price.
                        width = Dimension.fillToConstraints
                    },
                    style = AppTypography.errorLabel,
                )
            }
        }
        if (productDetails.isPointStoreExclusive) {
            Spacer(modifier = Modifier.height(16.dp))
            ProductPreviewLabel()
        }
        // The fixed 56dp height keeps this area the same size whether the spinner or the button is
        // shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 26.dp)
                .height(56.dp),
            contentAlignment = Alignment.Center,
        ) {
            // While isAddingToBasket is true the button is replaced by a spinner, so no further
            // add-to-basket click can be made until the caller clears the flag.
            if (isAddingToBasket) {
                CircularProgressIndicator(color = AppColors3.Palette.Primary)
            } else {
                TextButton(
                    text = stringResource(R.string.product_action_add_to_basket),
                    onClick = onAddToBasketClick,
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.ic_add_to_basket,
                    enabled = isAddToBasketEnabled,
                )
            }
        }
    }
}

@Composable
fun StatusMessage(
    info: ProductPrice,
    points: Int,
    labelFor: (Int) -> String,
    modifier: Modifier = Modifier,
) {
    // Only the Money and Points kinds produce content; any other ProductPrice renders nothing in
    // the constrained slot.
    when (info) {
        is ProductPrice.Money -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.End,
            ) {
                PriceLabel(
                    info,
                    horizontalAlignment = Alignment.End,
                    regularStyle = AppTypography.priceLarge,
                    regularCurrencyStyle = AppTypography.priceCurrency,
                    saleStyle = AppTypography.valueBold,
                    saleCurrencyStyle = AppTypography.priceSecondary,
                    originalStyle = AppTypography.priceOriginal,
                )
                // Shows the caller's pointsToEarn value, not a value taken from the price.
                PointsEarned(
                    points = points,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
        is ProductPrice.Points -> {
            Row(modifier = modifier) {
                Image(
                    painter = painterResource(2131231058),
                    contentDescription = null,
                    modifier = Modifier
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The amount is used in two ways. labelFor formats it as the bold number, and it
                // is also passed as the count that picks the plural form and as the format
                // argument. For example, 1 selects the locale's singular unit and 250 selects the
                // locale's plural form.
                val amount = info.regular
                Text(
                    text = buildAnnotatedString {
                        withStyle(AppTypography.valueBold.toSpanStyle()) {
                            append(labelFor(amount))
                        }
                        // The space sits outside both withStyle blocks, so it takes the Text's
                        // default style.
                        append(" ")
                        withStyle(AppTypography.pointsUnit.toSpanStyle()) {
                            append(pluralStringResource(R.plurals.msg_points, amount, amount))
                        }
                    }
                )
            }
        }
        else -> Unit
    }
}

@Composable
fun PointsEarned(
    points: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(AppTypography.pointsEarnLabel.toSpanStyle()) {
                    append(stringResource(R.string.product_points_you_earn_label))
                }
                append(" ")
                withStyle(AppTypography.pointsEarnValue.toSpanStyle()) {
                    // points is passed twice: as the quantity that selects the plural form and as
                    // the argument formatted into it.
                    append(pluralStringResource(R.plurals.product_points_amount_label, points, points))
                }
            }
        )
        // Because padding comes after size, the icon is drawn within the 16dp box at 12dp wide and
        // 14dp tall, nudged right and down.
        Image(
            painter = painterResource(2131231058),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(start = 4.dp, top = 2.dp),
        )
    }
}
