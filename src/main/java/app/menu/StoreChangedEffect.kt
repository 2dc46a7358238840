/*
 * Effect body that reads state.storeInfo when run and passes it to onStoreChanged only if it is
 * non-null, so null skips the call.
 */
package app.menu

import com.alrovex.client.domain.model.BingoStore
import kotlinx.coroutines.CoroutineScope

internal class StoreChangedEffect(
    private val state: MenuViewState,
    private val onStoreChanged: (BingoStore) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = state.storeInfo
        if (store != null) {
            onStoreChanged(store)
        }
    }
}
