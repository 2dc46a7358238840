/*
 * Immutable snapshot of the point-store screen: selected tab, conversion load state and result,
 * cart count, and user load state. The derived flags are body properties, so every copy()
 * recomputes them from the new field values.
 */
package pointstore.ui

import app.points.MoneyToPointsConversion
import app.user.UserDetailsResult
import com.alrovex.client.domain.model.Error
import pointstore.StoreTab

data class PointStoreViewState(
    val selectedTab: StoreTab = StoreTab.PointStore,
    val moneyToPointsConversionLoading: Boolean = false,
    val moneyToPointsConversionError: Error? = null,
    val moneyToPointsConversion: MoneyToPointsConversion? = null,
    val shoppingCartItemsCount: Int? = null,
    val userLoading: Boolean = false,
    val userError: Error? = null,
    val userLoginState: UserDetailsResult? = null
) {
    val userLoggedIn: Boolean = userLoginState is UserDetailsResult.Success

    // Points conversion helpers.
    val hasMoneyToPointsConversion: Boolean = moneyToPointsConversion != null
    /**
     * The spinner shows only while no conversion is held; a reload over an existing conversion
     * keeps showing the old value.
     */
    val showConversionLoading: Boolean = moneyToPointsConversionLoading && !hasMoneyToPointsConversion
    /**
     * The error shows only when loading has stopped and no conversion is held, so a failed refresh
     * over existing data stays hidden.
     */
    val showConversionError: Boolean = !moneyToPointsConversionLoading && !hasMoneyToPointsConversion && moneyToPointsConversionError != null
}
