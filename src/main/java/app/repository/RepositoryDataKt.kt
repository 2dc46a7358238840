/*
 * These extensions convert Store responses into the app's StoreResult type and operate on streams
 * of them. mapToRepositoryData converts each response together with its origin. mapRepositoryData
 * and flatMapLatestRepositoryData change only Data values and pass every other state through.
 * requireData reduces a stream to its plain values.
 */
@file:JvmName("RepositoryDataKt")

package app.repository

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Only Data payloads go through transform; Loading, Error and NoNewData results are re-emitted
 * unchanged.
 */
fun <T, R> Flow<StoreResult<T>>.mapRepositoryData(transform: (T) -> R): Flow<StoreResult<R>> {
    return map {
        when (it) {
            is StoreResult.Data -> StoreResult.Data(it.origin, transform(it.data))
            is StoreResult.Loading -> it
            is StoreResult.Error -> it
            is StoreResult.NoNewData -> it
        }
    }
}

fun <T> Flow<StoreResponse<T>>.mapToRepositoryData(): Flow<StoreResult<T>> {
    return map { sourceValue ->
        val mappedOrign = when (sourceValue.origin) {
            ResponseOrigin.Cache -> StoreOrigin.Cache
            ResponseOrigin.SourceOfTruth -> StoreOrigin.SourceOfTruth
            ResponseOrigin.Fetcher -> StoreOrigin.Fetcher
        }
        when (sourceValue) {
            is StoreResponse.Loading -> StoreResult.Loading(mappedOrign)
            is StoreResponse.Data -> {
                StoreResult.Data(mappedOrign, sourceValue.value)
            }

            is StoreResponse.NoNewData -> StoreResult.NoNewData(mappedOrign)
            is StoreResponse.Error.Exception -> StoreResult.Error(mappedOrign, sourceValue.error)
            is StoreResponse.Error.Message -> {
                // Message errors are never converted; receiving one ends the collecting flow with
                // this exception.
                throw RuntimeException("Use exception instead")
            }
        }
    }
}


fun <T> Flow<StoreResult<T>>.flatMapLatestRepositoryData(transform: (StoreOrigin, T) -> Flow<StoreResult<T>>): Flow<StoreResult<T>> {
    return flatMapLatest { latestValue ->
        when (latestValue) {
            is StoreResult.Data -> {
                // Because this uses flatMapLatest, a newer upstream value cancels the flow that
                // was returned for the previous Data.
                transform(latestValue.origin, latestValue.data)
            }
            else -> flowOf(latestValue)
        }
    }
}

/**
 * Loading and NoNewData are dropped, so collectors see only data values or a thrown error.
 */
fun <T> Flow<StoreResult<T>>.requireData(): Flow<T> {
    val filtered = filterNot {
        it is StoreResult.Loading || it is StoreResult.NoNewData
    }
    return filtered.map {
        when(it) {
            is StoreResult.Data -> it.data
            is StoreResult.Error -> {
                // Throwing the stored error ends the flow, so the collector receives it as an
                // exception.
                throw it.error
            }

            else -> throw NullPointerException("there is no data in $it")
        }
    }
}
