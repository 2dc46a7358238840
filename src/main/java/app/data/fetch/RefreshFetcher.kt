package app.data.fetch

import app.loadmode.LoadMode
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

/**
 * Streams a value from the store with the given [LoadMode].
 * @return the flow producing the requested value
 */
fun <KEY : Any, OUTPUT : Any> Store<KEY, OUTPUT>.fetchWithRefreshMode(
    query: KEY,
    refreshMode: LoadMode
): Flow<StoreResponse<OUTPUT>> {
    // Cache and Refresh differ only in the boolean passed; Fresh uses a different call with no
    // flag.
    return when (refreshMode) {
        LoadMode.Cache -> stream(StoreRequest.cached(query, false))
        LoadMode.Refresh -> stream(StoreRequest.cached(query, true))
        LoadMode.Fresh -> stream(StoreRequest.fresh(query))
    }
}
