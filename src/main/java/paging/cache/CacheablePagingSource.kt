/*
 * Loads numbered pages through fetchPage, maps their items with mapItems and returns them as
 * Paging pages keyed by page number starting at 1. Failures, cancellation included, become
 * LoadResult.Error instead of being thrown.
 */
package paging.cache

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model2.Page
import timber.log.Timber
import java.util.concurrent.CancellationException

abstract class CacheablePagingSource<DataSourceValue : Any, TargetValue : Any> : PagingSource<Int, TargetValue>() {

    companion object {
        private const val STARTER = 1
    }

    abstract suspend fun fetchPage(page: Int): Page<DataSourceValue>
    abstract suspend fun mapItems(items: List<DataSourceValue>): List<TargetValue>


    private suspend fun loadWithCache(params: LoadParams<Int>): LoadResult<Int, TargetValue> {
        return try {
            // A null key marks the first load.
            val currentPage = params.key ?: STARTER
            val page: Page<DataSourceValue> = fetchPage(currentPage)

            val collection = mapItems(page.data)

            // Example: page 3 of 3 gives null, so appending stops; page 2 of 3 gives 3.
            val nextKey = if (page.pagination.currentPage >= page.pagination.totalPages) {
                null
            } else {
                page.pagination.currentPage + 1
            }

            // prevKey is null on page 1, so nothing is prepended before it.
            LoadResult.Page(
                data = collection,
                prevKey = if (currentPage == STARTER) null else currentPage - 1,
                nextKey = nextKey,
            )

        } catch (e: CancellationException) {
            Timber.d(e, "Paging job was canceled")
            LoadResult.Error(e)
        } catch (e: Exception) {
            Timber.e(e, "Exception was thrown during fetching pageable data")
            LoadResult.Error(e)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TargetValue> {
        return loadWithCache(params)
    }

    override fun getRefreshKey(state: PagingState<Int, TargetValue>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Example: nearest page with prevKey 2 gives 3; the first page, with no prevKey and
        // nextKey 2, gives 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
