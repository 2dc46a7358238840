/*
 * Wraps the alert content in a full-width Material Surface and passes the params and dismiss
 * callback through unchanged.
 */
package base.ui.alert

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier

@androidx.compose.runtime.Composable
fun AlertDialogHost(
    params: AlertDialogParams,
    onDismiss: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
    ) {
        AlertDialogContent(
            params = params,
            onDismiss = onDismiss
        )
    }
}
