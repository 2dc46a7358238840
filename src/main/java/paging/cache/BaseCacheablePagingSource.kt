/*
 * Converts a stream of store results into static PagingData, reusing the source's mapItems so
 * cached and freshly paged items share one mapping.
 */
package paging.cache

import androidx.paging.PagingData
import app.model2.Page
import app.repository.StoreResult
import app.repository.requireData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

abstract class BaseCacheablePagingSource<DataSourceValue : Any, TargetValue : Any> :
    CacheablePagingSource<DataSourceValue, TargetValue>(),
    PagingFlowProvider<TargetValue> {

    /**
     * Turns the data results of [flow] into [PagingData] of mapped items.
     */
    fun asDataSourceCacheFlow(flow: Flow<StoreResult<Page<DataSourceValue>>>): Flow<PagingData<TargetValue>> {
        // Only Data results pass the filter, so no other result reaches requireData; buffer(1)
        // lets upstream emit one result ahead while mapItems suspends.
        return flow
            .filter { result ->
                result is StoreResult.Data
            }.requireData()
            .buffer(1)
            .map { page ->
                PagingData.from(mapItems(page.data))
            }
    }

}
