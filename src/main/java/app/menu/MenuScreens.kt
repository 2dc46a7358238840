/*
 * Builds the clickable header card shown at the top of the menu and picks its content from the
 * user-details state. MenuHeaderCard draws a fixed layout: a circular 48dp avatar, then a title
 * over a subtitle with a trailing arrow. LoggedInMenu and LoggedOutMenu only choose the texts for
 * that card. MenuForState takes a possibly null UserDetailsResult and passes the same onClick down
 * to whichever variant it picks, so the card's tap handler is never changed by the state.
 */
package app.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import app.ui.AppTextStyles
import app.ui.AppColors3
import app.ui.asyncImage
import account.Customer
import app.user.UserDetailsResult
import java.net.URL

/**
 * The whole card is the tap target through Card's onClick overload, which is why the experimental
 * Material opt-in is needed; leaving imageUrl at its null default shows the local placeholder
 * avatar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MenuHeaderCard(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    imageUrl: URL? = null
) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = AppColors3.Card.Surface,
        elevation = 2.dp
    ) {
        // Only vertical padding is set here; the left inset comes from the avatar's 24dp start
        // padding, and the card adds no right inset after the text.
        Row(
            modifier = Modifier.padding(
                top = 24.dp,
                bottom = 16.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both branches use the same modifier chain, so swapping a remote image for the
            // placeholder never shifts the text; padding comes before clip, so only the 48dp image
            // is cut to a circle, not the padded area.
            if (imageUrl != null) {
                asyncImage(
                    url = imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 24.dp, end = 16.dp)
                        .clip(CircleShape)
                        .size(48.dp),
                    contentScale = ContentScale.Crop
                )
            } else {
                Image(
                    painter = painterResource(R.drawable.ic_profile_placeholder),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 24.dp, end = 16.dp)
                        .clip(CircleShape)
                        .size(48.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // Title and subtitle stack with a 4dp gap; their start edge depends on the avatar's
            // 16dp end padding.
            Column {
                Text(
                    text = title,
                    style = AppTextStyles.title
                )
                Spacer(
                    modifier = Modifier.height(4.dp)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = subtitle,
                        style = AppTextStyles.body
                    )
                    Spacer(
                        modifier = Modifier.width(4.dp)
                    )
                    // Only the arrow's height is fixed; the icon is decorative and has no content
                    // description.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.height(12.dp)
                    )
                }
            }
        }
    }
}

/**
 * The title joins first and last name with one space, e.g. "Ana" and "Lee" give "Ana Lee"; an
 * empty part leaves a leading or trailing space.
 */
@Composable
fun LoggedInMenu(
    customer: Customer,
    onClick: () -> Unit
) {
    // The customer model carries no image, so the placeholder avatar is shown.
    MenuHeaderCard(
        title = "${customer.firstName} ${customer.lastName}",
        subtitle = stringResource(R.string.menu_go_to_my_alrovex),
        onClick = onClick,
    )
}

/**
 * Both texts come from string resources, and imageUrl is not passed, so the placeholder avatar is
 * always shown.
 */
@Composable
fun LoggedOutMenu(onClick: () -> Unit) {
    MenuHeaderCard(
        title = stringResource(R.string.menu_hi_there_label),
        subtitle = stringResource(R.string.menu_tap_to_log_in_sign_up_label),
        onClick = onClick,
    )
}

@Composable
fun MenuForState(state: UserDetailsResult?, onClick: () -> Unit) {
    // Every state other than Success, whatever its kind, shows the logged-out header with the
    // same click handler.
    if (state is UserDetailsResult.Success) {
        // A null state is not a Success either, so it also falls through to the logged-out header.
        LoggedInMenu(state.user, onClick)
    } else {
        LoggedOutMenu(onClick)
    }
}
