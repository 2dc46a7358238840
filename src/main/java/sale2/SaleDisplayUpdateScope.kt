package sale2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import sale.Sale

/**
 * Shows SaleHeader with the caller's modifier, not the Modifier.k() that ProductListSection
 * uses.
 */
class SaleDisplayUpdateScope(
    private val sale: Sale,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
    SaleHeader(
        sale = sale,
        modifier = modifier
    )
    }

}
