/*
 * Holds the product screen's navigation arguments: a required product id and an optional variant
 * id. Both are declared as Long nav arguments, and the companion rebuilds them from a
 * SavedStateHandle.
 */
package com.alrovex.client.commerce.ui.product

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class ProductScreenArguments(
    val productId: Long,
    val variantId: Long? = null,
) : ScreenArgs {

    companion object : ScreenArgs.ArgReaders {
        private const val PRODUCT_ID_ARG_NAME: String = "productId"
        private const val VARIANT_ID_ARG_NAME: String = "variantId"

        /**
         * The registered names must match the keys that fromStateHandle reads, or those lookups
         * find nothing.
         */
        @JvmField
        val navArguments: List<NamedNavArgument> =
            listOf(
                navArgument(
                    name = PRODUCT_ID_ARG_NAME,
                    builder = ProductIdNavArgument,
                ),
                navArgument(
                    name = VARIANT_ID_ARG_NAME,
                    builder = VariantIdNavArgument,
                ),
            )

        /**
         * Throws IllegalArgumentException when the product id is absent from the handle, while the
         * variant id stays optional.
         */
        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): ProductScreenArguments =
            ProductScreenArguments(
                productId = requireNotNull(stateHandle.get<Long>(PRODUCT_ID_ARG_NAME)),
                variantId = stateHandle.readLong(VARIANT_ID_ARG_NAME),
            )
    }
}
