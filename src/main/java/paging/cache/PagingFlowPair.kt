/*
 * Pairs a live paging flow with a cache flow of the same items.
 */
package paging.cache

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

class PagingFlowPair<T : Any>(
    val pagingFlow: Flow<PagingData<T>>,
    val cacheFlow: Flow<PagingData<T>>
)
