/*
 * As an (Error) -> Unit callback, it clears the conversion loading flag and stores the error in
 * the view model's state, both in a single atomic update.
 */
package pointstore.ui

import com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.update

/**
 * Update point store state with error
 */
class ErrorStateUpdater(private val viewModel: PointStoreViewModel) : (Error) -> Unit {
    override fun invoke(error: Error) {
        viewModel.state.update {
            it.copy(moneyToPointsConversionLoading = false, moneyToPointsConversionError = error)
        }
    }
}
