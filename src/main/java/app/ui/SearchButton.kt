/*
 * Draws a pill-shaped search button: a 40 dp high row holding a search icon and one line of text,
 * which calls onClick when tapped anywhere on it. The caller's modifier is applied first, so the
 * caller sets width and placement while the height, shape and fill are fixed here.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

@Composable
fun showSearchButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // RoundedCornerShape(50) rounds by 50 percent of the smaller side, giving fully round ends;
    // clipping before clickable keeps the press ripple inside that pill.
    Row(
        modifier = modifier
            .height(40.dp)
            .background(AppColors3.Search.Fill, RoundedCornerShape(50))
            .clip(RoundedCornerShape(50))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.padding(start = 12.dp).size(14.dp),
        )
        Box(
            modifier = Modifier.padding(
                start = 6.dp,
                end = 12.dp,
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            // maxLines = 1 keeps long text on a single line, which fits the fixed 40 dp height.
            Text(text = text, maxLines = 1, style = AppTextStyles.searchButton)
        }
    }
}
