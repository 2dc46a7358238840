package paging.cache

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by sources that expose their results as a ready-made paging flow.
 */
interface PagingFlowProvider<TargetValue : Any> {

    /**
     * Creates a [Flow] of [PagingData] instances.
     */
    val pagingFlow: Flow<PagingData<TargetValue>>
}
