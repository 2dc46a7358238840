/*
 * Runs the preferences step, then chains showAlert with flatMap, and calls onLogOut if the
 * combined result is a failure.
 */
package app.dorredor.ui

import app.either2.flatMap
import app.either2.onFailure
import com.alrovex.client.menu.ui.dorredor.DorreDorViewModel

suspend fun logOutCoroutine(
    viewModel: DorreDorViewModel,
    onLogOut: () -> Unit,
) {
    viewModel.preferences.invoke()
        .flatMap { viewModel.showAlert() }
        .onFailure {
            // Runs when either step fails
            onLogOut()
        }
}
