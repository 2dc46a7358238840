/*
 * Shows an account settings screen: a title bar with an up action sits above a scrolling list of
 * tappable rows, each built by settingsRow. Each row's tap goes straight to a caller-supplied
 * callback, so this code keeps no state and does no navigation itself. settingsRow draws an icon,
 * a label and a trailing chevron at a fixed height.
 */
package app.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.AppColors3
import app.ui.AppTypography
import app.ui.TitleBarWithNavigation
import com.alrovex.client.R

@Composable
fun AccountSettingsScreen(
    navigateUp: () -> Unit,
    openNotifications:() -> Unit,
    openChangePassword:() -> Unit,
    openDeleteAccount:() -> Unit,
    modifier: Modifier = Modifier,
){
    // Only the inner column scrolls, so the title bar stays put while the rows move beneath it.
    Column (
        modifier
    ){
        TitleBarWithNavigation(
            titleText = stringResource(R.string.account_settings_title),
            onNavClick = navigateUp
        )
        // The screen background fills the rest of the area below the last row, while each row
        // paints its own surface colour.
        Column (
            Modifier.fillMaxSize().background(AppColors3.Background.Value).verticalScroll(rememberScrollState())
        ){
            // Dividers go before, between and after the rows, so each row has a line above and
            // below it.
            Divider()
            settingsRow(
                title = stringResource(R.string.account_settings_action_change_password),
                iconRes = R.drawable.ic_settings_change_password,
                onClick = openChangePassword
            )
            Divider()
            // This passes the destructive text style in place of the default body style, which
            // sets the delete action apart from the others.
            settingsRow(
                title = stringResource(R.string.account_settings_action_delete_account),
                iconRes = R.drawable.ic_settings_delete_account,
                onClick = openDeleteAccount,
                textStyle = AppTypography.destructive
            )
            Divider()
        }
    }
}

/**
 * Draws one full-width settings row whose whole surface, not only the label, responds to taps.
 */
@Composable
fun settingsRow(
    title: String,
    iconRes: Int,
    onClick:() -> Unit,
    modifier:Modifier = Modifier,
    textStyle: TextStyle = AppTypography.body
){
    // The caller's modifier comes first, then the surface background, then clickable, so the tap
    // area and ripple cover the painted box.
    Box(
        modifier = modifier
            .background(AppColors3.Surface.Value)
            .clickable(onClick = onClick)
    ){
        Row(
            modifier = Modifier
                .height(88.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ){
            Image(
                painter = painterResource(iconRes),
                contentDescription = title,
                modifier = Modifier
                    .padding(start = 24.dp)
            )
            // weight(1f) gives the label all the width left after both images, which pushes the
            // chevron to the end edge however short or long the title is.
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp),
                style = textStyle
            )
            // Trailing chevron
            Image(
                painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                contentDescription = title,
                modifier = Modifier
                    .padding(end = 16.dp)
            )
        }
    }
}
