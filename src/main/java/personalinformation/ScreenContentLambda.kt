/*
 * Bundles the screen's state and callbacks into a composable lambda that renders
 * PersonalInformationBody, so the screen content can be passed around as a value.
 */
package personalinformation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation3.Navigable

internal class ScreenContentLambda(
    private val viewModel: PersonalInformationViewState,
    private val onStateChange: (PersonalInformationFormState) -> Unit,
    private val onSubmit: () -> Unit,
    private val content: (@Composable ColumnScope.(Navigable) -> Unit) -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The content callback is passed on as showBottomSheet, so the body opens a sheet by
        // calling it with the sheet's content.
        PersonalInformationBody(
            state = viewModel,
            onStateChange = onStateChange,
            onSubmit = onSubmit,
            showBottomSheet = content,
            modifier = modifier,
        )
    }
}
