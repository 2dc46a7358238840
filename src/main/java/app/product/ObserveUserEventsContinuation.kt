package app.product

import app.repository.StoreResult
import com.alrovex.client.commerce.ui.product.ProductViewModel
import kotlinx.coroutines.flow.update
import timber.log.Timber

internal class ObserveUserEventsContinuation(
    private val viewModel: ProductViewModel,
) {

    suspend fun invoke(event: StoreResult<UserDetailsResult>) {
        Timber.d("User event: $event")
        // Only Loading sets fetchingUser; every other result clears it. Errors pass through
        // handleError, and only its otherwise branch stores them in state.
        when (event) {
            is StoreResult.Loading -> viewModel.mutableState.update { it.copy(fetchingUser = true) }
            is StoreResult.Data -> viewModel.mutableState.update { it.copy(fetchingUser = false, user = event.data) }
            is StoreResult.NoNewData -> viewModel.mutableState.update { it.copy(fetchingUser = false) }
            is StoreResult.Error -> {
                event.handleError {
                    otherwise { error ->
                        viewModel.mutableState.update { it.copy(fetchingUser = false, error = error) }
                    }
                }
            }
        }
    }
}
