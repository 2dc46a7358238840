/*
 * Reads the country list from the repository's country cache under a load mode chosen by the
 * caller. Each emission is then mapped to repository data.
 */
package app.address.usecase

import app.address.model.AddressCountry
import app.data.fetch.fetchWithRefreshMode
import app.loadmode.LoadMode
import app.repository.AddressRepository
import app.repository.StoreResult
import app.repository.mapToRepositoryData
import kotlinx.coroutines.flow.Flow

class GetAddressesQuery(
    val addressRepository: AddressRepository
) {

    /**
     * Despite its name, this emits country lists, and the input's mode goes straight into the
     * cache fetch.
     */
    fun getAddresses(input: Input): Flow<StoreResult<List<AddressCountry>>> = with(input) {

        addressRepository.countryListCache.fetchWithRefreshMode(Unit, cacheRefreshMode)
            .mapToRepositoryData()
    }

    data class Input(
        val cacheRefreshMode: LoadMode
    )
}
