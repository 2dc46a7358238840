/*
 * Declares the point store's one integer nav argument and rebuilds the screen arguments from a
 * SavedStateHandle that carries it.
 */
package com.alrovex.client.commerce.ui.pointstore

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class PointStoreScreenArguments(val preselectedTabKey: Int) : ScreenArgs {
    companion object : ScreenArgs.ArgReaders {
        @JvmField
        val navArguments = listOf(
            navArgument(PRESELECTED_TAB_KEY_ARG_NAME, PreselectedTabNavArgument),
        )

        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): PointStoreScreenArguments = PointStoreScreenArguments(
            preselectedTabKey = requireNotNull(stateHandle.get<Int>(PRESELECTED_TAB_KEY_ARG_NAME)),
        )

        private const val PRESELECTED_TAB_KEY_ARG_NAME = "preselectedTabKey"
    }
}
