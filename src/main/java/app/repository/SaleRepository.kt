/*
 * Caches sales in one in-memory map that two Store4 stores share: one store loads the full sale
 * list, and the other loads single sales by id. Both stores read and write the same map, so a list
 * fetch also fills the per-id lookups, and clearing either store empties it for both.
 */
package app.repository

import app.datasource.DetailDataSource
import app.either2.getOrThrow
import app.loadmode.SuspendLoader
import app.either.Either
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import sale.Sale

class SaleRepository(
    private val saleService: DetailDataSource
) : SuspendLoader {

    /**
     * Keyed by sale id, so when a fetched list has duplicate ids, the last sale wins. The list
     * reader emits null while the map is empty, which Store treats as having no cached data.
     */
    private val sales = MutableStateFlow<Map<Long, Sale>>(emptyMap())

    // Store for the full list of sales, keyed by Unit
    val salesStore: Store<Unit, List<Sale>> = StoreBuilder.from(
        fetcher = Fetcher.of { saleService.getCurrentSales().getOrThrow() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { sales.mapLatest { it.takeIf(Map<Long, Sale>::isNotEmpty)?.values?.toList() }.distinctUntilChanged() },
            writer = { _: Unit, items: List<Sale> -> sales.emit(items.associateBy { it.id }) },
            deleteAll = { sales.emit(emptyMap()) }
        )
    ).build()

    /**
     * This writer merges one sale into the map. The list writer instead replaces the whole map,
     * which drops any sale missing from the new list.
     */
    val saleStore: Store<Long, Sale> = StoreBuilder.from(
        fetcher = Fetcher.of(saleService::getSale),
        sourceOfTruth = SourceOfTruth.of(
            reader = { id -> sales.mapLatest { it[id] }.distinctUntilChanged() },
            writer = { _, sale -> sales.update { it + (sale.id to sale) } },
            delete = { id -> sales.update { it - id } },
            deleteAll = { sales.emit(emptyMap()) },
        )
    ).build()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        salesStore.clearAll()
        // Each store's deleteAll empties the shared map, so this call finds the map already empty.
        saleStore.clearAll()
    }

    /**
     * fresh skips the cache and runs the fetcher. A thrown Error is kept as it is, and any other
     * throwable is wrapped in UnknownError.
     */
    suspend fun refreshSales(): Either<Error, Unit> = Either.catch {
        salesStore.fresh(Unit)
        Unit
    }.mapLeft { error ->
        if (error is Error) error else Error.UnknownError(error)
    }
}
