/*
 * Shows a full-screen status message: a title, a body text, an illustration and an optional action
 * button, stacked and centered inside a pull-to-refresh container. MessageCardRes only turns
 * string resource ids into text and passes every argument on to MessageCard, which does all the
 * layout. The refresh state and callback pass straight through, so the caller decides when the
 * refresh indicator shows.
 */
package app.dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.OutlinedTextButton
import com.alrovex.client.base.ui.ContentAlignment

/**
 * Button text is resolved only when buttonTextRes is non-null. A null id leaves buttonText null,
 * which keeps the button hidden.
 */
@Composable
fun MessageCardRes(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    @StringRes buttonTextRes: Int? = null,
    @DrawableRes buttonIconRes: Int? = null,
    onButtonClick: () -> Unit = { },
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(false),
    onRefresh: () -> Unit = { }
) {

    MessageCard(
        title = stringResource(titleRes),
        message = stringResource(messageRes),
        iconRes = iconRes,
        buttonText = buttonTextRes?.let { stringResource(it) },
        buttonIconRes = buttonIconRes,
        onButtonClick = onButtonClick,
        swipeRefreshState = swipeRefreshState,
        onRefresh = onRefresh,
        modifier = modifier
    )
}

/**
 * The default swipe state is remembered at this call site and starts as not refreshing. With the
 * default no-op onRefresh, a pull runs no action.
 */
@Composable
fun MessageCard(
    title: String,
    message: String,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    buttonText: String? = null,
    @DrawableRes buttonIconRes: Int? = null,
    onButtonClick: () -> Unit = { },
    swipeRefreshState: SwipeRefreshState = rememberSwipeRefreshState(false),
    onRefresh: () -> Unit = { }
) {

    // onRefresh fires on a pull. Whether the indicator shows or hides depends on the isRefreshing
    // flag of swipeRefreshState, which this code never changes.
    SwipeRefresh(
        state = swipeRefreshState,
        onRefresh = onRefresh
    ) {
        // The caller's modifier comes first in the chain, ahead of the fill, background and
        // scroll. verticalScroll also lets the pull gesture reach SwipeRefresh through nested
        // scrolling.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors3.Icon.Value)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(32.dp))
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 64.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.titleStyle
            )
            Spacer(Modifier.height(32.dp))
            Text(
                text = message,
                modifier = Modifier
                    .padding(horizontal = 48.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.messageStyle
            )
            Spacer(Modifier.height(32.dp))
            // contentDescription is null, so accessibility services treat the illustration as
            // decorative.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 36.dp)
            )
            // This 16dp gap is always added. With a button, the inner 16dp makes a 32dp gap above
            // it. Without one, this 16dp plus the bottom 32dp leaves 48dp under the image.
            Spacer(Modifier.height(16.dp))
            // A null buttonText skips the button, so buttonIconRes and onButtonClick then have no
            // effect.
            buttonText?.let {
                Spacer(Modifier.height(16.dp))
                OutlinedTextButton(
                    text = buttonText,
                    onClick = onButtonClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    icon = buttonIconRes,
                    contentAlignment = ContentAlignment.Start
                )
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}
