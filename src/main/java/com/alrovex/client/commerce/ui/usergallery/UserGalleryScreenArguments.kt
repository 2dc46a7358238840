/*
 * Defines the typed navigation arguments of the user gallery screen: a Long product id and a
 * String product name. navArguments declares them for the route, and fromStateHandle reads them
 * back from a SavedStateHandle under the same keys.
 */
package com.alrovex.client.commerce.ui.usergallery

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class UserGalleryScreenArguments(
    val productId: Long,
    val productName: String,
) : ScreenArgs {

    companion object : ScreenArgs.ArgReaders {
        private const val PRODUCT_ID_ARG_NAME = "productId"
        private const val PRODUCT_NAME_ARG_NAME = "productName"

        @JvmField
        val navArguments: List<NamedNavArgument> = listOf(
            navArgument(PRODUCT_ID_ARG_NAME) { type = NavType.LongType },
            navArgument(PRODUCT_NAME_ARG_NAME) { type = NavType.StringType },
        )

        /**
         * A missing key throws IllegalArgumentException from requireNotNull. A value of the wrong
         * type fails its cast to Long or String with ClassCastException.
         */
        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): UserGalleryScreenArguments = UserGalleryScreenArguments(
                productId = requireNotNull(stateHandle[PRODUCT_ID_ARG_NAME]) as Long,
                productName = requireNotNull(stateHandle[PRODUCT_NAME_ARG_NAME]) as String
            )
    }
}
