/*
 * Declares the sale screen's navigation argument and rebuilds the typed arguments from a
 * SavedStateHandle. The navArguments list registers saleId as a Long, and fromStateHandle reads
 * that same key back.
 */
package com.alrovex.client.commerce.ui.sale

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class SaleScreenArguments(
    val saleId: Long
) : ScreenArgs {
    companion object : ScreenArgs.ArgReaders {
        private const val SALE_ID_ARG_NAME = "saleId"
        @JvmField
        val navArguments: List<NamedNavArgument> = listOf(
            navArgument(SALE_ID_ARG_NAME) {
                type = NavType.LongType
            }
        )

        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): SaleScreenArguments {
            // Throws IllegalArgumentException when the handle holds no saleId, so the screen
            // cannot be built without one.
            return SaleScreenArguments(
                saleId = requireNotNull(stateHandle.get<Long>(SALE_ID_ARG_NAME))
            )
        }
    }
}
