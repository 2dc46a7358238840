/*
 * Composition local for the navigator; reading it with no provider throws an
 * IllegalStateException.
 */
package app.navigation3

import androidx.compose.runtime.staticCompositionLocalOf

val LocalNavigator = staticCompositionLocalOf<NavigationController> {
    error("No LocalNavigator provided")
}
