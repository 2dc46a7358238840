/*
 * Draws the full-width submit button for the login sheet, sized against the width of the enclosing
 * BoxWithConstraints. The loading flag maps to the button's load state, and a click goes through
 * SubmitDismissAction, which drops focus before calling onSubmit.
 */
package app.login.bottomsheet

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import app.ui.TransitionButton
import com.alrovex.client.R
import com.alrovex.client.base.ui.LoadState

class SubmitButtonContent(
    private val isLoading: Boolean,
    private val isEnabled: Boolean,
    private val bottomSheetState: FocusManager,
    private val onSubmit: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope,
    ) {
        // Only two states are produced: true gives Loading and false gives Idle; this button never
        // shows an error state.
        val state = if (isLoading) LoadState.Loading else LoadState.Idle
        val text = stringResource(R.string.authentication_submit_button_label)
        TransitionButton(
            state = state,
            text = text,
            modifier = Modifier.fillMaxWidth(),
            enabled = isEnabled,
            maxWidth = scope.maxWidth,
            onClick = SubmitDismissAction(bottomSheetState, onSubmit),
        )
    }
}
