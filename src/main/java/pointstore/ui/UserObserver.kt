/*
 * Collects the user flow, requested with LoadMode.Cache, and maps each StoreResult event onto the
 * user fields of the shared state. The call does not return until that flow completes, so it holds
 * its coroutine for as long as the flow keeps emitting. Each branch updates state through
 * MutableStateFlow.update with a copy function free of side effects. The Loading branch sets
 * userLoading, and every other branch clears it.
 */
package pointstore.ui

import app.error.handleError
import app.loadmode.LoadMode
import app.repository.StoreResult
import app.usecase.user.GetUserUseCase
import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Handles user state updates from the local user provider.
 */
internal class UserObserver(
    private val viewModel: PointStoreViewModel
) {

    suspend operator fun invoke() {
        val userFlow = viewModel.getUserUseCase(
            GetUserUseCase.Params(
                cacheRefreshMode = LoadMode.Cache
            )
        )

        // Events are handled one at a time in emission order, so a later event overwrites fields
        // set by an earlier one.
        userFlow.collect { event ->
            Timber.d("User event: $event")

            when (event) {
                is StoreResult.Error -> event.handleError {
                    // The log records the throwable carried by the event, while state stores the
                    // error passed to onError.
                    onError { error ->
                        Timber.e(event.error, "Error occurred while fetching user")

                        val updateState: (PointStoreViewState) -> PointStoreViewState = {
                            it.copy(userLoading = false, userError = error)
                        }

                        viewModel.state.update(updateState)
                    }
                }

                is StoreResult.Data -> {
                    // This feeds userLoggedIn; any value other than Success counts as logged out.
                    val updateState: (PointStoreViewState) -> PointStoreViewState = {
                        it.copy(userLoading = false, userLoginState = event.data)
                    }

                    // userError is not cleared here, so an earlier error stays in state next to
                    // the new login result.
                    viewModel.state.update(updateState)
                }

                is StoreResult.Loading -> {
                    // userLoginState is left as it is, so userLoggedIn keeps its last value while
                    // the user reloads.
                    val updateState: (PointStoreViewState) -> PointStoreViewState = {
                        it.copy(userLoading = true)
                    }

                    viewModel.state.update(updateState)
                }

                is StoreResult.NoNewData -> {
                    // Ends loading while keeping the stored login state and error.
                    val updateState: (PointStoreViewState) -> PointStoreViewState = {
                        it.copy(userLoading = false)
                    }

                    viewModel.state.update(updateState)
                }
            }
        }
    }
}
