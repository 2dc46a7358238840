/*
 * Marks the product id navigation argument as a Long-typed value.
 */
package com.alrovex.client.commerce.ui.product

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val ProductIdNavArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.LongType
}
