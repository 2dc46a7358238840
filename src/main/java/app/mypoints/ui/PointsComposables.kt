/*
 * Builds a scrolling points screen with a coloured summary band showing the formatted total, one
 * row per reward, and a pair of footer buttons. PointsList drives the other three composables: it
 * passes the formatter and total to PointsSummary, each Reward to PointsItem, and the two
 * navigation callbacks to FooterButtons. No state is held here, so every value arrives through
 * parameters and every action leaves through a callback. Only rewards of type Reward.Order react
 * to taps, and they report their orderId.
 */
package app.mypoints.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.model2.Reward
import androidx.compose.ui.res.pluralStringResource
import app.ui.ActionButton
import app.ui.AppColors3
import app.ui.AppTextStyles
import app.ui.OutlinedTextButton
import com.alrovex.client.R

@Composable
fun PointsList(
    points: Int,
    pointsFormatter: (pointsAmount: Int) -> String,
    items: List<Reward>,
    openOrderDetails: (Long) -> Unit,
    seeHowToEarnMorePoints: () -> Unit,
    goToThePointStore: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // The summary and the footer are single lazy items at either end, so both scroll away
        // together with the reward rows.
        item {
            PointsSummary(
                points = points,
                pointsFormatter = pointsFormatter,
            )
        }
        // Keys are the row index itself, so a key names a position rather than a particular
        // reward. With three rewards, indices 0 and 1 get a divider and index 2 does not.
        items(
            count = items.size,
            itemContent = {
                PointsItem(
                    item = items[it],
                    onItemClick = openOrderDetails,
                )
                // No separator after the last row
                if (it < items.size - 1) {
                    Divider(Modifier.height(0.5.dp).background(AppColors3.Selection.Value))
                }
            },
            key = { it },
        )
        item {
            FooterButtons(
                seeHowToEarnMorePoints = seeHowToEarnMorePoints,
                goToThePointStore = goToThePointStore,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun FooterButtons(
    seeHowToEarnMorePoints: () -> Unit,
    goToThePointStore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so it sets the width, and the 16dp horizontal padding is
    // applied inside it.
    Column(
        modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Together the spacers add 58 + 16 + 48 = 122dp of vertical space around the two buttons.
        Spacer(Modifier.height(58.dp))
        ActionButton(
            text = stringResource(R.string.my_points_see_how_to_earn_more_points),
            onClick = seeHowToEarnMorePoints,
        )
        Spacer(Modifier.height(16.dp))
        OutlinedTextButton(
            text = stringResource(R.string.my_points_go_to_pointstore),
            onClick = goToThePointStore,
        )
        Spacer(Modifier.height(48.dp))
    }
}

@Composable
fun PointsSummary(points: Int, pointsFormatter: (pointsAmount: Int)-> String) {
    // The band's height is fixed at 88dp, and the label and the points row are centred vertically
    // within it.
    Column(
        Modifier
            .height(88.dp)
            .fillMaxWidth()
            .background(AppColors3.Points.Background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(R.string.my_points_so_far_you_earned),
            color = Color.White,
            style = AppTextStyles.SummaryLabel
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_point),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The points value is passed twice: once as the plural quantity that picks the word
            // form, and once as its format argument. It is joined to the formatter's output with a
            // single space.
            Text(
                pointsFormatter(points) + " " + pluralStringResource(R.plurals.msg_points, points, points),
                color = Color.White,
                style = AppTextStyles.SummaryPoints
            )
        }
    }
}

@Composable
fun PointsItem(item: Reward, onItemClick: (Long) -> Unit) {
    ConstraintLayout(
        modifier = Modifier.run {
            // Modifier.run returns the receiver unchanged for any reward that is not an Order.
            // Because clickable is applied before the size, background and padding, the tap area
            // covers the whole padded row.
            if (item is Reward.Order) {
                clickable {
                    onItemClick(item.orderId)
                }
            } else this
        }.heightIn(min = 88.dp).fillMaxWidth().background(Color.White).padding(16.dp)
    ) {
        // Both texts are tied only to the parent, so the name sits at the top-start and the date
        // at the top-end.
        val (name, date) = createRefs()
        Text(item.rewardName, Modifier.constrainAs(name) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        })
        // ofLocalizedDate with MEDIUM formats the date in the style of the default locale.
        Text(item.eventDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)), Modifier.constrainAs(date) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        })
    }
}
