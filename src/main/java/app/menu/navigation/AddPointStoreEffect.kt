/*
 * Coroutine body used as a launch block: it ignores the scope it receives and asks the store to
 * show a bottom sheet wired to onEvent.
 */
package app.menu.navigation

import bottomsheet.LegacyBottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import app.navigation3.NavigationController

class AddPointStoreEffect(
    val store: NavigationController,
    val onEvent: (LegacyBottomSheetFragment) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.showBottomSheet(onEvent)
    }
}
