/*
 * Logs the stored user-fetch error and moves the menu state out of loading into an error state;
 * UserErrorHandler registers it as the handler for a fetch result.
 */
package app.menu

import app.repository.StoreResult
import app.user.UserDetailsResult
import com.alrovex.client.domain.model.Error
import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class FetchUserErrorHandler(
    private val result: StoreResult<out UserDetailsResult>,
    private val viewModel: MenuViewModel,
) : Function1<Error, Unit> {
    override fun invoke(error: Error) {
        // The cast assumes this result is an Error. Any other result throws ClassCastException
        // here.
        Timber.e((result as StoreResult.Error).error, "Error occurred while fetching user")
        // One update sets userLoading and refreshingData to false and stores the error together,
        // so the screen never shows a spinner next to the error.
        viewModel.mutableState.update {
            it.copy(userLoading = false, error = error, refreshingData = false)
        }
    }
}
