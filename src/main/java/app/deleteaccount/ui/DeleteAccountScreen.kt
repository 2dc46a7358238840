/*
 * Renders a full-screen, vertically scrollable confirmation layout and fills it with the
 * account-deletion content. showConfirmation stacks a fixed title bar, a centered heading, a
 * centered body text, an icon and an outlined button, with 32dp gaps between them.
 * showDeleteAccountScreen supplies the deletion strings and drawable, and routes the button to
 * openShop.
 */
package app.deleteaccount.ui

import androidx.annotation.DrawableRes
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.OutlinedTextButton
import app.ui.TitleBarText
import app.ui.layout.BottomSpacer
import com.alrovex.client.R
import com.alrovex.client.base.ui.ContentAlignment

/**
 * The title bar always shows the delete-account view title, whatever title is passed. modifier has
 * no default, so every caller must supply one; it is applied first, so size, background and scroll
 * are chained after the caller's modifiers.
 */
@Composable
fun showConfirmation(
    title: String,
    subtitle: String,
    @DrawableRes iconRes: Int,
    buttonTitle: String,
    onButtonClick: () -> Unit,
    modifier: Modifier,
) {
    // Arrangement.Center centres the children when they fit the viewport. verticalScroll lets the
    // content scroll when it is taller than the screen, for example with large fonts.
    Column(
        modifier
            .fillMaxSize()
            .background(AppColors3.Background.Value)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TitleBarText(stringResource(R.string.delete_account_confirmation_view_title))
        Spacer(modifier = Modifier.height(32.dp))
        // The heading and body both use 48dp side padding and centred alignment, so wrapped lines
        // stay visually balanced.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 48.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.heading,
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = 48.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.body,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // contentDescription is null, so accessibility services treat the icon as decorative.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            Modifier.weight(1f).padding(horizontal = 36.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The button spans the full width minus 64dp on each side, and its label is aligned to the
        // start.
        OutlinedTextButton(
            buttonTitle,
            onButtonClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 64.dp),
            contentAlignment = ContentAlignment.Start,
        )
        BottomSpacer(Modifier, 32.dp)
    }
}

/**
 * The button's click is wrapped in a lambda that calls openShop.
 */
@Composable
fun showDeleteAccountScreen(
    navigateUp: () -> Unit,
    openShop: () -> Unit,
    modifier: Modifier = Modifier
) = showConfirmation(
    title = stringResource(R.string.delete_account_confirmation_title),
    subtitle = stringResource(R.string.delete_account_confirmation_subtitle),
    iconRes = R.drawable.ic_account_deleted_yarn,
    buttonTitle = stringResource(R.string.delete_account_confirmation_button_title),
    onButtonClick = { openShop() },
    modifier = modifier,
)
