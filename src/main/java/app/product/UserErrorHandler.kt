package app.product

import app.repository.StoreResult
import app.user.UserDetailsResult
import com.alrovex.client.commerce.ui.product.ProductViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * An implementation of the (Error) -> Unit function type that handles user data errors.
 *
 * This class logs the error and updates the product screen's UI state with the error.
 *
 * @property result Store result containing the error
 * @property model ViewModel to update with the error state
 */
class UserErrorHandler(
    private val result: StoreResult.Error,
    private val model: ProductViewModel,
) : (Error) -> Unit {
    override fun invoke(error: Error) {
        // The logged throwable is result.error, while the state below receives the error argument.
        Timber.e(
            result.error,
            "Error occurred while fetching user"
        )
        // A single update both clears userLoading and sets userError, so the two changes land
        // together.
        model.mutableState.update { it.copy(userLoading = false, userError = error) }
    }
}
