/*
 * Immutable snapshot of the menu screen's data, with three flags derived from its fields when each
 * instance is built.
 */
package app.menu

import app.user.UserDetailsResult
import app.usecase.StreamState
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.Error

data class MenuViewState(
    val userLoading: Boolean,
    val storeInfo: BingoStore?,
    val loginState: UserDetailsResult?,
    val countries: List<Country>,
    val userLocaleCountry: Country?,
    val isLanguageChanging: Boolean,
    val bingoGameResult: StreamState?,
    val bingoGameFormattedDate: String?,
    val error: Error?,
    val refreshingData: Boolean,
    val appVersion: String,
    val isBingoAvailable: Boolean
) {
    val isIdle = !userLoading
    /**
     * Only a Success result counts; null or any other result gives false.
     */
    val isLoggedIn = loginState is UserDetailsResult.Success
    /**
     * While userLoading is true, this stays false even if error is set.
     */
    val hasError = userLoading.not() && error != null
}
