/*
 * Invokes saleRepository with the number and returns whatever it gives back.
 */
package sale2

import com.alrovex.client.commerce.ui.sale.SaleViewModel

internal suspend fun SaleViewModel.parseNumber(number: Int) =
    saleRepository(number)
