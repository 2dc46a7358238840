/*
 * Shows a snackbar through the given host when show becomes true, then runs onDismissed or
 * onActionPerformed depending on how the snackbar ended.
 */
package app.ui.snackbar

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun AppSnackbar(
    snackbarHostState: SnackbarHostState,
    show: Boolean,
    message: String,
    duration: SnackbarDuration = SnackbarDuration.Short,
    actionLabel: String? = null,
    onDismissed: () -> Unit = {},
    onActionPerformed: () -> Unit = {},
) =
    LaunchedEffect(show) {
        // The effect restarts only when show changes, so showing the snackbar again needs show to
        // go false and then true.
        if (!show) return@LaunchedEffect
        // Suspends until the snackbar is dismissed or its action is tapped. If show changes before
        // then, the effect is cancelled and neither callback runs.
        when (
            snackbarHostState.showSnackbar(
                message = message,
                actionLabel = actionLabel,
                duration = duration,
            )
        ) {
            SnackbarResult.Dismissed -> onDismissed()
            SnackbarResult.ActionPerformed -> onActionPerformed()
        }
    }
