/*
 * Configures a nav argument builder so the preselected tab argument is typed as an integer.
 */
package com.alrovex.client.commerce.ui.pointstore

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object PreselectedTabNavArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
