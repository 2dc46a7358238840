/*
 * Sets the state to loading with no error before calling session, so the old error is gone while
 * the reload runs.
 */
package app.dorredor.ui

import com.alrovex.client.menu.ui.dorredor.DorreDorViewModel
import kotlinx.coroutines.flow.update

suspend fun retryUserCoroutine(viewModel: DorreDorViewModel) {
    viewModel.mutableState.update { model ->
        model.copy(userDetailsLoading = true, userDetailsError = null)
    }
    viewModel.session()
}
