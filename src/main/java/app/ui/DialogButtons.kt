/*
 * Supplies the icon-and-label contents for three dialog buttons. Each one is an extension on
 * RowScope, so it can only be called inside a row-like scope such as a Material button's content.
 * Each one shows a Material icon, tinted black, whose content description is the same localized
 * string as the black text beside it.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Logout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrovex.client.R

object DialogButtons {

    @Composable
    fun RowScope.LOGOUT_CONTENT() {
        // Reusing the label string as the icon's content description lets screen readers announce
        // the action. The 8dp end padding separates the icon from the text.
        Icon(
            Icons.Filled.Logout, stringResource(
                R.string.action_logout_label,
            ),
            modifier = Modifier.padding(start = 1.dp, end = 8.dp),
            tint = Color.Black
        )
        Text(
            text = stringResource(R.string.action_logout_label),
            color = Color.Black
        )
    }

    @Composable
    fun RowScope.EXIT_CONTENT() {
        // Uses the same layout as the logout content and differs only in its icon and string
        // resource.
        Icon(
            Icons.Filled.ExitToApp, stringResource(
                R.string.action_exit_bingo,
            ),
            modifier = Modifier.padding(start = 1.dp, end = 8.dp),
            tint = Color.Black
        )
        Text(
            text = stringResource(R.string.action_exit_bingo),
            color = Color.Black
        )
    }

    @Composable
    fun RowScope.CANCEL_CONTENT() {

        // Unlike the other two, this icon has no start padding, only the 8dp gap before the text.
        Icon(
            Icons.Filled.Close, stringResource(
                R.string.action_cancel_label,
            ),
            Modifier.padding(end = 8.dp),
            tint = Color.Black
        )
        Text(
            text = stringResource(R.string.action_cancel_label), color = Color.Black
        )

    }
}
