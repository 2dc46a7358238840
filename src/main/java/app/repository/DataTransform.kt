package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A flatMap step that hands only Data on to [transform], with its origin; every other result is
 * passed on unchanged as a one-item flow.
 */
fun <T, R> dataTransform(
    transform: suspend (StoreOrigin, T) -> Flow<StoreResult<R>>,
): suspend (StoreResult<T>) -> Flow<StoreResult<R>> = { result ->
    when (result) {
        is StoreResult.Data -> transform(result.origin, result.data)
        is StoreResult.Loading -> flowOf(result)
        is StoreResult.NoNewData -> flowOf(result)
        is StoreResult.Error -> flowOf(result)
    }
}
