/*
 * Stores a user points count in the UI state and marks the points as no longer loading.
 */
package sale2

import com.alrovex.client.commerce.ui.sale.SaleViewModel
import kotlinx.coroutines.flow.update

internal suspend fun SaleViewModel.updateUserPoints(count: Int) {
    _uiState.update {
        it.copy(
            isLoadingUserPoints = false,
            userPoints = count
        )
    }
}
