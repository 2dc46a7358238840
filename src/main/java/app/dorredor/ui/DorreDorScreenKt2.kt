/*
 * Builds a white settings section with a heading and clickable rows separated by dividers, each
 * row handing its click to the caller's callback. A log-out row, drawn without a chevron, is added
 * only when showLogOut is true. SettingsRow is the shared row: it has a fixed 52dp height and the
 * whole row takes clicks. Its label takes the leftover width and an optional chevron sits at the
 * end.
 */
package app.dorredor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.AppTextStyles
import com.alrovex.client.R

@Composable
fun DorreDorSettings(
    showLogOut: Boolean,
    openPersonalInformation: () -> Unit,
    openMyAddresses: () -> Unit,
    openAccountSettings: () -> Unit,
    onLogOutClick: () -> Unit,
) {
    Column(Modifier.background(Color.White).fillMaxWidth()) {

        Spacer(Modifier.height(32.dp))
        // The heading's 16dp start padding matches the label inset in SettingsRow, so heading and
        // row text line up.
        Text(
            text = stringResource(id = R.string.my_alrovex_settings),
            modifier = Modifier.padding(start = 16.dp),
            style = AppTextStyles.sectionHeader
        )

        Spacer(Modifier.height(16.dp))
        SettingsRow(
            label = stringResource(id = R.string.my_alrovex_personal_info),
            onClick = openPersonalInformation)

        Divider()

        SettingsRow(
            label = stringResource(id = R.string.my_alrovex_my_addreses),
            onClick = openMyAddresses)

        Divider()

        SettingsRow(
            label = stringResource(id = R.string.my_alrovex_account_settings),
            onClick = openAccountSettings)

        // The divider sits inside the condition, so when log-out is hidden no stray divider is
        // left under the account settings row.
        if (showLogOut) {
            Divider()

            SettingsRow(
                label = stringResource(id = R.string.action_logout_label),
                showChevron = false,
                onClick = onLogOutClick)
        }
    }
}

@Composable
fun SettingsRow(
    label: String,
    showChevron: Boolean = true,
    onClick: () -> Unit
) {
    // clickable is applied to the full-width row, so a tap anywhere in the 52dp strip fires
    // onClick, not just a tap on the text.
    Row(modifier = Modifier
        .height(52.dp)
        .clickable(onClick = onClick)
        .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label all the width the chevron does not use, which pushes the
        // chevron to the right edge.
        Text(text = label,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            style = AppTextStyles.listItem)

        if (showChevron) {
            // The 32dp height minus 8dp padding top and bottom leaves 16dp for the icon. The null
            // description treats the chevron as decorative, since the label already names the row.
            Image(
                modifier = Modifier
                    .width(40.dp)
                    .height(32.dp)
                    .padding(vertical = 8.dp),
                painter = painterResource(id = R.drawable.ic_baseline_chevron_right_24),
                contentDescription = null)
        }
    }
}
