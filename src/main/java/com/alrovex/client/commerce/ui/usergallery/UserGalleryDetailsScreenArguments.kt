/*
 * Defines the typed navigation arguments of the user gallery details screen. navArguments declares
 * the two Long arguments for the route, and fromStateHandle reads them back from a
 * SavedStateHandle with the same key names.
 */
package com.alrovex.client.commerce.ui.usergallery

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class UserGalleryDetailsScreenArguments(
    val productId: Long,
    val userGalleryItemId: Long,
) : ScreenArgs {

    companion object : ScreenArgs.ArgReaders {
        /**
         * Each key is used both when the argument is declared and when it is read, so a rename has
         * to keep both in step.
         */
        private const val PRODUCT_ID_ARG_NAME = "productId"
        private const val USER_GALLERY_ITEM_ID_ARG_NAME = "userGalleryItemId"

        @JvmField
        val navArguments: List<NamedNavArgument> = listOf(
            navArgument(PRODUCT_ID_ARG_NAME) { type = NavType.LongType },
            navArgument(USER_GALLERY_ITEM_ID_ARG_NAME) { type = NavType.LongType },
        )

        /**
         * A missing key makes requireNotNull throw IllegalArgumentException. A value stored as a
         * type other than Long makes the cast throw ClassCastException.
         */
        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): UserGalleryDetailsScreenArguments = UserGalleryDetailsScreenArguments(
                productId = requireNotNull(stateHandle[PRODUCT_ID_ARG_NAME]) as Long,
                userGalleryItemId = requireNotNull(stateHandle[USER_GALLERY_ITEM_ID_ARG_NAME]) as Long,
            )
    }
}
