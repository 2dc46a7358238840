package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

/**
 * Runs action on the data of each Data result; every result, whatever its kind, is passed on.
 */
fun <T> Flow<StoreResult<T>>.onEachSuccess(action: suspend (T) -> Unit): Flow<StoreResult<T>> =
    onEach { if (it is StoreResult.Data) action(it.data) }

/**
 * A collector that passes each result on to collector with its data mapped through mapper; the
 * other kinds of result keep their origin and go on unchanged.
 */
fun <T, R> mapperSlowCollector(collector: FlowCollector<StoreResult<R>>, mapper: (T) -> R): FlowCollector<StoreResult<T>> =
    FlowCollector { result ->
        collector.emit(
            when (result) {
                is StoreResult.Data -> StoreResult.Data(result.origin, mapper(result.data))
                is StoreResult.Loading -> result
                is StoreResult.Error -> result
                is StoreResult.NoNewData -> result
            }
        )
    }

