/*
 * Registers a FetchUserErrorHandler, bound to the same fetch result and view model, on the given
 * ErrorHandler.
 */
package app.menu

import app.either2.ErrorHandler
import app.repository.StoreResult
import app.user.UserDetailsResult
import com.alrovex.client.menu.ui.menu.MenuViewModel

class UserErrorHandler(
    private val result: StoreResult<out UserDetailsResult>,
    private val viewModel: MenuViewModel,
) : Function1<ErrorHandler, Unit> {
    override fun invoke(errorHandler: ErrorHandler) {
        errorHandler.setHandler(FetchUserErrorHandler(result, viewModel))
    }
}
