/*
 * Declares the product reviews screen's navigation argument and rebuilds the typed arguments from
 * a SavedStateHandle. The navArguments list registers productId as a Long, and fromStateHandle
 * reads that same key back.
 */
package com.alrovex.client.commerce.ui.productreviews

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class ProductReviewsScreenArguments(
    val productId: Long,
) : ScreenArgs {
    companion object : ScreenArgs.ArgReaders {
        private const val PRODUCT_ID_ARG_NAME = "productId"
        @JvmField
        val navArguments = listOf(
            navArgument(PRODUCT_ID_ARG_NAME) {
                type = NavType.LongType
            }
        )

        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): ProductReviewsScreenArguments {
            // Throws IllegalArgumentException when the handle holds no productId, so the screen
            // cannot be built without one.
            return ProductReviewsScreenArguments(
                productId = requireNotNull(stateHandle.get<Long>(PRODUCT_ID_ARG_NAME))
            )
        }
    }
}
