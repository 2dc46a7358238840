/*
 * Wraps a bottom-sheet request in a coroutine: invoking it launches AddPointStoreEffect in the
 * held scope, which hands the event callback to the NavigationController.
 */
package app.menu.navigation

import bottomsheet.LegacyBottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation3.NavigationController

class AddPointStoreCallback(
    val scope: CoroutineScope,
    val store: NavigationController
) : ((LegacyBottomSheetFragment) -> Unit) -> Unit {
    override fun invoke(onEvent: (LegacyBottomSheetFragment) -> Unit) {
        scope.launch(block = AddPointStoreEffect(store, onEvent))
    }
}
