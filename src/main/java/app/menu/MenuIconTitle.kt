/*
 * Draws a fixed-height clickable menu row with a circular icon on the left and a title beside it,
 * plus an optional subtitle below the title. Disabling the row blocks clicks and fades the whole
 * row to half opacity.
 */
package app.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTypography

/**
 * The caller's modifier is applied first, so its padding or size sits outside the white
 * background, the 64 dp height and the click area.
 */
@Composable
fun MenuIconTitle(
    icon: Painter,
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) =
    Row(
        modifier
            .background(Color.White)
            .height(64.dp)
            .clickable(enabled, onClick = onClick)
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 88 dp width minus 24 dp of padding on each side leaves a 40 by 40 dp box, so the
        // circle clip gives a true circle behind the icon.
        Image(
            icon,
            null,
            Modifier
                .width(88.dp)
                .height(40.dp)
                .padding(horizontal = 24.dp)
                .clip(CircleShape)
                .background(AppColors3.Icon.Value),
            contentScale = ContentScale.Fit
        )
        Column(Modifier.align(Alignment.CenterVertically)) {
            Text(title, fontWeight = FontWeight.SemiBold, style = AppTypography.itemTitle)
            // The subtitle is added only when one is passed, so a title-only row keeps its single
            // line centered in the 64 dp height.
            if (subtitle != null)
                Text(subtitle, style = MaterialTheme.typography.body2)
        }
    }
