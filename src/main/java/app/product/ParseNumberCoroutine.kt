/*
 * Suspending shorthand that passes an Int straight to cartManager.
 */
package app.product

import com.alrovex.client.commerce.ui.product.ProductViewModel

private suspend fun ProductViewModel.parseNumber(it: Int) = cartManager(it)
