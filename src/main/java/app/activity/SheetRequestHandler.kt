package app.activity

import app.navigation3.NavigationController
import bottomsheet.LegacyBottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hands a bottom-sheet request to the navigator from [scope], so the caller does not wait for the
 * activity to pick it up.
 */
internal class SheetRequestHandler(
    private val scope: CoroutineScope,
    private val sessionStore: NavigationController,
) : ((LegacyBottomSheetFragment) -> Unit) -> Unit {
    override fun invoke(onSelected: (LegacyBottomSheetFragment) -> Unit) {
        scope.launch {
            sessionStore.showBottomSheet(onSelected)
        }
    }
}
