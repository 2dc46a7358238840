/*
 * Defines and reads the single navigation argument of the edit-address screen, a Long address id.
 * The same name constant is used to declare the argument and to read it back from the saved state.
 */
package com.alrovex.client.menu.ui.settings.address.modify.edit

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation3.ScreenArgs

data class UserAddressEditScreenArguments(
    val addressId: Long
) : ScreenArgs {
    companion object : ScreenArgs.ArgReaders {

        private const val ADDRESS_ID_ARG_NAME = "addressId"

        /**
         * The argument is declared as a Long, matching the Long that fromStateHandle reads.
         */
        val navArguments: List<NamedNavArgument> = listOf(
            navArgument(name = ADDRESS_ID_ARG_NAME) { type = NavType.LongType }
        )

        @JvmStatic
        fun fromStateHandle(stateHandle: SavedStateHandle): UserAddressEditScreenArguments {
            // If the state handle has no addressId, get returns null and requireNotNull throws an
            // IllegalArgumentException, so the arguments object is never built without an id.
            return UserAddressEditScreenArguments(
                addressId = requireNotNull(stateHandle.get<Long>(ADDRESS_ID_ARG_NAME))
            )
        }
    }
}
