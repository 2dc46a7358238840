/*
 * Collects the user session stream, requested with a refreshing load mode, and folds each emitted
 * StoreResult into the menu state. Data stores the login state, clears userLoading and asks for a
 * menu refresh. NoNewData clears both loading flags, Loading sets userLoading, and errors go to
 * UserErrorHandler. The call suspends for as long as the stream keeps emitting.
 */
package app.menu

import app.loadmode.LoadMode
import app.error.handleError
import app.repository.StoreResult
import app.usecase.user.GetUserUseCase
import com.alrovex.client.menu.ui.menu.MenuViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ObserveUserAction(
    private val viewModel: MenuViewModel
) {
    suspend operator fun invoke() {
        viewModel.userSession(GetUserUseCase.Params(cacheRefreshMode = LoadMode.Refresh))
            .collect { state ->
                Timber.d("User event: $state")

                when (state) {
                    is StoreResult.Data -> viewModel.mutableState.update {
                        viewModel.refreshMenu()
                        it.copy(
                            userLoading = false,
                            loginState = state.data,
                        )
                    }

                    is StoreResult.NoNewData -> viewModel.mutableState.update {
                        it.copy(
                            userLoading = false,
                            refreshingData = false,
                        )
                    }

                    is StoreResult.Loading -> viewModel.mutableState.update { it.copy(userLoading = true) }
                    is StoreResult.Error -> state.handleError(UserErrorHandler(state, viewModel))
                }
            }
    }
}
