/*
 * Holds the default bottom sheet content, an empty composable that draws nothing.
 */
package bottomsheet

import androidx.compose.runtime.Composable

object BottomSheetComposables {
    val bottomSheetContent: @Composable () -> Unit = {}
}
