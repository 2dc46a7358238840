package personalinformation

import com.alrovex.client.R
import app.navigation3.NavigationController

/**
 * Suspends while calling showError, so it must be called from a coroutine, as ShowErrorAction
 * does.
 */
private suspend fun showErrorCoroutine(stateWrapper: NavigationController) {
    stateWrapper.showError(
        icon = R.drawable.ic_error_yarn,
        title = R.string.error_title_oh_no,
        description = R.string.error_message_an_error_occurred,
    )
}
