/*
 * Keeps addresses and countries from the catalog data source in Store caches. Address lists come
 * from getAddresses, and each list it emits as data also rebuilds an id-keyed map. The
 * single-address store reads that map first and reloads the whole list on a miss. Inserts and
 * changes go to the data source and are followed by a fresh list load. clearAll empties the map
 * and every store together, and the refresh methods return failures as Error values.
 */
package app.repository

import app.address.model.AddAddressModel
import app.address.model.Address
import app.address.model.AddressCountry
import app.address.model.UpdateAddressModel
import app.datasource.CatalogDataSource
import app.data.fetch.fetchWithRefreshMode
import app.either.Either
import app.either2.getOrThrow
import app.loadmode.LoadMode
import app.loadmode.SuspendLoader
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

class AddressRepository(
    private val addressService: CatalogDataSource,
) : SuspendLoader {
    /**
     * Replaced wholesale by each list that getAddresses emits as data, and emptied by clearAll.
     * With duplicate ids, associateBy keeps the last address in the list.
     */
    private val addressesById = MutableStateFlow<Map<Long, Address>>(emptyMap())

    private val addressListCache: Store<Any, List<Address>> = StoreBuilder
        .from(
            fetcher = Fetcher.of {
                // getOrThrow turns a failed response into an exception so the store reports a
                // fetch error. The key is ignored, and callers use Unit.
                addressService
                    .getAddresses()
                    .getOrThrow()
            },
        )
        .build()

    // Looks the address up in the last loaded list first, otherwise reloads the whole list.
    val addressByIdCache: Store<Long, Address> = StoreBuilder
        .from(
            fetcher = Fetcher
                .of { id: Long ->
                    addressesById.value[id] ?: addressListCache
                        .fresh(Unit)
                        .first { address -> address.id == id }
                },
        )
        .build()

    val countryListCache: Store<Any, List<AddressCountry>> = StoreBuilder
        .from(
            fetcher = Fetcher.of {
                // Built like the address list store, with a key that is ignored. No side map is
                // kept for countries.
                addressService
                    .getCountries()
                    .getOrThrow()
            },
        )
        .build()

    /**
     * addressesById is emptied here as well, so the by-id fetcher cannot answer from the last
     * loaded list.
     */
    override suspend fun clearAll() {
        addressesById.value = emptyMap()
        addressByIdCache.clearAll()
        addressListCache.clearAll()
        countryListCache.clearAll()
    }

    suspend fun addAddress(model: AddAddressModel) {
        addressService.insertItem(
            item = model,
        )
        // The refresh result is dropped, so a failed reload leaves the previous list and map in
        // place without telling the caller.
        refreshAddresses()
    }

    fun getAddresses(cacheRefreshMode: LoadMode): Flow<StoreResult<List<Address>>> =
        addressListCache
            .fetchWithRefreshMode(Unit, cacheRefreshMode)
            .mapToRepositoryData()
            .onEach { result ->
                if (result is StoreResult.Data) {
                    // Emitting the whole map drops ids that are missing from the new list. A later
                    // by-id fetch for such an id then falls back to a list reload.
                    addressesById.emit(
                        result.data.associateBy { it.id },
                    )
                }
            }

    suspend fun refreshAddress(id: Long): Either<Error, Unit> =
        Either
            .catch {
                // The list is loaded first so the map holds the fresh entry before the by-id store
                // is refreshed.
                getAddresses(LoadMode.Fresh).requireData().first()
                // If the id is not in the list, the fetcher reloads the list and first throws
                // NoSuchElementException. That exception comes back as Error.UnknownError.
                addressByIdCache.fresh(id)
                Unit
            }
            .mapLeft { exception ->
                if (exception is Error) exception else Error.UnknownError(exception)
            }

    /**
     * Goes through getAddresses rather than the store directly so addressesById is updated as
     * well; first waits for the fresh list (a store without a source of truth never ends its stream).
     */
    suspend fun refreshAddresses(): Either<Error, Unit> =
        Either
            .catch { getAddresses(LoadMode.Fresh).requireData().first(); Unit }
            .mapLeft { exception ->
                if (exception is Error) exception else Error.UnknownError(exception)
            }

    suspend fun refreshCountries(): Either<Error, Unit> =
        Either
            .catch {
                // fresh skips any cached value and fetches the countries again.
                countryListCache.fresh(Unit)
                Unit
            }
            .mapLeft { exception ->
                if (exception is Error) exception else Error.UnknownError(exception)
            }

    suspend fun updateAddress(model: UpdateAddressModel) {
        // The model is passed to removeItem, and then the list is reloaded as in addAddress.
        addressService.removeItem(
            item = model,
        )
        refreshAddresses()
    }
}
