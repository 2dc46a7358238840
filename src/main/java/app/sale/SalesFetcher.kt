/*
 * Fetches the sales list by asking the repository's salesStore with a Unit key and the caller's
 * refresh mode, then maps each emission into a StoreResult.
 */
package app.sale

import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.SaleRepository
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import kotlinx.coroutines.flow.Flow as f_2
import sale.Sale

class SalesFetcher(
    private val saleRepository: SaleRepository
) {
    fun fetchSales(input: Input): f_2<StoreResult<List<Sale>>> {
        return saleRepository.salesStore.fetchWithRefreshMode(
            Unit,
            input.cacheRefreshMode
        ).mapToRepositoryData()
    }

    /**
     * Wraps only the cache refresh mode.
     */
    data class Input(
        val cacheRefreshMode: LoadMode
    )
}
