/*
 * Lays out the alert body: a title and a message from string resources, then a row holding the
 * negative and positive buttons. Each button runs its own handler from the params first and only
 * then calls onDismiss. The handler therefore runs while the dialog is still shown.
 */
package base.ui.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@androidx.compose.runtime.Composable
fun AlertDialogContent(
    params: AlertDialogParams,
    onDismiss: () -> Unit
) {
    Column {
        // Spacers give 16dp above the title, 8dp between title and body, and 24dp before the
        // buttons.
        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(params.titleRes),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.h6
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = stringResource(params.bodyRes),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = MaterialTheme.typography.body1
        )

        Spacer(Modifier.height(24.dp))

        // Arrangement.End pushes both buttons to the right edge. The negative button is placed
        // first, so it sits left of the positive one, 4dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
            horizontalArrangement = Arrangement.End,
        ) {
            TextButton(
                onClick = {
                    params.onNegativeButtonClick()
                    onDismiss()
                }
            ) {
                // uppercase() converts with the invariant locale, not the locale applied to the
                // dialog's context.
                Text(
                    text = stringResource(params.negativeButtonRes).uppercase(),
                )
            }

            Spacer(Modifier.width(4.dp))

            TextButton(
                onClick = {
                    params.onPositiveButtonClick()
                    onDismiss()
                }
            ) {
                Text(
                    text = stringResource(params.positiveButtonRes)
                        .uppercase(),
                )
            }
        }
    }
}
