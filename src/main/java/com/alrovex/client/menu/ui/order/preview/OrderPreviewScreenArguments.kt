/*
 * Declares the single Long navigation argument of the order preview screen and reads it back from
 * a SavedStateHandle.
 */
package com.alrovex.client.menu.ui.order.preview

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class OrderPreviewScreenArguments(val orderId: Long) : ScreenArgs {
    companion object : ScreenArgs.ArgReaders {
        private const val ORDER_ID_ARG_NAME = "orderId"

        @JvmField
        val navArguments: List<NamedNavArgument> =
            listOf(
                navArgument(name = ORDER_ID_ARG_NAME) {
                    // The type must match the Long that fromStateHandle reads back.
                    type = NavType.LongType
                }
            )


        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): OrderPreviewScreenArguments {
            val orderIdValue = stateHandle.get<Long>(ORDER_ID_ARG_NAME)
            // Throws IllegalArgumentException when the argument is absent, so orderId is never
            // null after this line.
            requireNotNull(orderIdValue)
            return OrderPreviewScreenArguments(orderId = orderIdValue)
        }
    }
}
