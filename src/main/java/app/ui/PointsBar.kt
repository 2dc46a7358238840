/*
 * Shows how close the user's balance is to a points price. PointsBar computes a fill percentage
 * and passes it to PointsFill, then writes the required amount below the bar. That amount is
 * formatted by the caller and followed by a pluralised label. PointsBar is a ColumnScope
 * extension, so the bar, spacer and label row stack vertically inside the caller's Column.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import com.alrovex.client.R
import data.model.ProductPrice

/**
 * Points progress bar with the required amount of points shown below it.
 *
 * - [pointsPrice] — points required.
 * - [userPoints] — current user balance.
 * - [pointsFormatter] — formats a raw point integer.
 *
 * The fill of the bar shows [userPoints] relative to the required points, capped at 100 %.
 */
@Composable
fun ColumnScope.PointsBar(
    pointsPrice: ProductPrice.Points,
    userPoints: Int,
    pointsFormatter: (Int) -> String,
) {
    // For example, 250 points against a price of 1000 gives 25. A zero price gives Infinity when
    // the balance is positive, or NaN when the balance is zero; the next line turns both into 100.
    val pct = userPoints.toFloat() / pointsPrice.regular.toFloat() * 100f
    val capped = if (pct > 100f || pct.isNaN()) 100f else pct

    PointsFill(percentage = capped)
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_coin_points),
            contentDescription = null,
            modifier = Modifier.height(16.dp),
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = buildAnnotatedString {
                withStyle(PointsTextStyles.Strong.toSpanStyle()) {
                    // The formatter receives the raw regular price, so grouping and localisation
                    // are left to the caller.
                    append(pointsFormatter(pointsPrice.regular))
                }
                append(" ")
                withStyle(PointsTextStyles.Muted.toSpanStyle()) {
                    // The regular price is passed twice: first as the quantity that picks the
                    // plural form, then as the format argument inside the string.
                    append(
                        pluralStringResource(
                            R.plurals.msg_points,
                            pointsPrice.regular,
                            pointsPrice.regular,
                        ),
                    )
                }
            },
        )
    }
}

// ── Child composable ──────────────────────────────────────────────────────────

/**
 * Thin progress bar: filled portion on the left, remainder on the right.
 *
 * [percentage] is 0..100 — the amount filled.
 */
@Composable
fun PointsFill(percentage: Float) {
    val heightValue = 4.dp
    val shape = RoundedCornerShape(heightValue)

    // The row's background is the unfilled track colour; clipping the row rounds the ends of both
    // the filled and the empty parts.
    Row(
        modifier = Modifier
            .height(heightValue)
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors3.Info.Value),
    ) {
        // The Divider takes the filled fraction of the width, and the Spacer after it takes the
        // remainder; for example, 25 gives 0.25 and 0.75.
        Divider(
            modifier = Modifier
                .background(AppColors3.Info.Text)
                .fillMaxHeight()
                .fillMaxWidth(percentage / 100f),
        )
        Spacer(Modifier.fillMaxWidth((100f - percentage) / 100f))
    }
}
