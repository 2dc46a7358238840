/*
 * Draws a header card that stacks two decorative images beneath a constraint layout. The layout
 * holds a title and, when a customer is given, an avatar placeholder, full name, icon and
 * formatted points total. Box children draw in declaration order, so both images sit behind the
 * text. The name is pinned above the icon and the icon to the avatar's bottom, so the three move
 * together as one group below the title.
 */
package app.dorredor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.ui.AppColors3 as Colors
import app.ui.AppTypography
import com.alrovex.client.R
import account.Customer
import java.text.NumberFormat

@Composable
fun ProfileCard(customer: Customer?, modifier: Modifier = Modifier) {
    // The extra 28 dp for a non-null customer makes room for the avatar row; with null the card
    // shows only the title.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(if (customer != null) 220.dp else 192.dp)
            .background(Colors.Placeholder.Value),
    ) {
        // The Column fills the card, so the left image starts at the top-left and its padding
        // pushes it 40 dp down.
        Column(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(id = R.drawable.yarn_thread_left),
                contentDescription = null,
                modifier = Modifier.padding(top = 40.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        }
        // Filling the whole card with BottomEnd alignment and Crop keeps this image anchored to
        // the lower-right corner at either card height.
        Image(
            painter = painterResource(id = R.drawable.yarn_thread_right),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.BottomEnd,
            contentScale = ContentScale.Crop,
        )
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val (title, avatar, name, icon, points) = createRefs()
            Text(
                text = stringResource(id = R.string.title_my_alrovex),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top, margin = 48.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // fillToConstraints stretches the title between the 16 dp margins so long text
                    // wraps within the card rather than running past its edge.
                    width = Dimension.fillToConstraints
                },
                style = AppTypography.Title,
            )
            if (customer != null) {
                // The customer model carries no avatar, so the placeholder fills the 68 dp circular
                // slot.
                val avatarModifier = Modifier
                    .constrainAs(avatar) {
                        start.linkTo(parent.start, margin = 16.dp)
                        // The avatar hangs 32 dp below the title's bottom, so its position follows
                        // the title's rendered height.
                        top.linkTo(title.bottom, margin = 32.dp)
                        width = Dimension.value(68.dp)
                        height = Dimension.value(68.dp)
                    }
                    .clip(CircleShape)
                Image(
                    painter = painterResource(id = R.drawable.ic_profile_placeholder),
                    contentDescription = null,
                    modifier = avatarModifier,
                    contentScale = ContentScale.Fit,
                )

                Text(
                    text = "${customer.firstName} ${customer.lastName}",
                    modifier = Modifier.constrainAs(name) {
                        start.linkTo(avatar.end, margin = 16.dp)
                        end.linkTo(parent.end, margin = 16.dp)
                        // Anchoring the name's bottom to the icon's top, rather than to the
                        // avatar, sets it 4 dp above the points row.
                        bottom.linkTo(icon.top, margin = 4.dp)
                        width = Dimension.fillToConstraints
                    },
                    style = AppTypography.Heading,
                )
                // Icon shown next to the points count
                Image(
                    painter = painterResource(id = 2131231214),
                    contentDescription = null,
                    modifier = Modifier.constrainAs(icon) {
                        start.linkTo(name.start)
                        // The icon sits 8 dp above the avatar's bottom edge and shares the name's
                        // start, so the name and the points line up beside the avatar.
                        bottom.linkTo(avatar.bottom, margin = 8.dp)
                        height = Dimension.value(20.dp)
                        width = Dimension.value(20.dp)
                    },
                )
                // The number is grouped per the default locale and followed by the plural word for
                // the same count, e.g. pointsTotal 1500 in an English locale gives "1,500 " plus
                // the plural form.
                Text(
                    text = NumberFormat.getIntegerInstance()
                        .format(customer.pointsTotal) + " " + pluralStringResource(
                        id = R.plurals.msg_points,
                        count = customer.pointsTotal
                    ),
                    modifier = Modifier.constrainAs(points) {
                        start.linkTo(icon.end, margin = 4.dp)
                        top.linkTo(icon.top)
                        // Linking both top and bottom to the icon centres the text vertically on
                        // the 20 dp icon.
                        bottom.linkTo(icon.bottom)
                    },
                    style = AppTypography.BodyStrong,
                )
            }
        }
    }
}
