/*
 * Draws circular navigation buttons. BackButton and CloseButton each pass a fixed drawable to
 * NavIconButton, which draws a 40 dp filled circle with a centred, tinted icon. The tint uses a
 * colour filter chosen by platform version. Callers supply only the click handler and modifier;
 * both colours come from AppColors3.Link.
 */
package app.ui

import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import com.alrovex.client.R

/**
 * Navigation buttons: a tinted icon on a filled circle.
 */

@Composable
fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NavIconButton(iconRes = R.drawable.ic_nav_back, onClick = onClick, modifier = modifier)
}

@Composable
fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    NavIconButton(iconRes = R.drawable.ic_nav_close, onClick = onClick, modifier = modifier)
}

@Composable
fun NavIconButton(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // One shape serves both the background and the clip, so the fill and the click ripple stay
    // inside the same circle.
    val shape = CircleShape
    val bgColor = AppColors3.Link.Light
    val iconColor = AppColors3.Link.Dark

    // Tint applied as a colour-filter on the drawable: BlendModeColorFilter
    // from API 29, PorterDuffColorFilter before that.
    val colorFilter: ColorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // SRC_IN keeps the drawable's alpha and replaces its colour with iconColor, so only the
        // icon's opaque pixels take the tint.
        BlendModeColorFilter(iconColor.toArgb(), android.graphics.BlendMode.SRC_IN)
    } else {
        @Suppress("DEPRECATION")
        PorterDuffColorFilter(iconColor.toArgb(), PorterDuff.Mode.SRC_IN)
    }.asComposeColorFilter()

    // The caller's modifier comes first, then the fixed 40 dp size; clip sits before clickable so
    // the pressed indication is cut to the circle.
    Box(
        modifier = modifier
            .size(40.dp)
            .background(bgColor, shape)
            .clip(shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only the width is fixed at 14 dp, and contentAlignment keeps the icon centred in the 40
        // dp box.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.width(14.dp),
            colorFilter = colorFilter,
        )
    }
}
