/*
 * Fetches the current customer's addresses and the country list through addressApi, converting
 * each DTO with its mapper and passing the result to mapApiError for an Either of Error or the
 * mapped list. Insert and remove calls bypass the API and go straight to store.
 */
package app.network.commerce

import app.address.model.AddAddressModel
import app.address.model.Address
import app.address.model.AddressCountry
import app.address.model.UpdateAddressModel
import app.api.AddressService
import app.datasource.CatalogDataSource
import app.either.Either
import app.error.mapApiError
import app.filter.FakeAddressService
import app.mapping.AddressCountryDtoMapper
import app.mapping.DtoMapper
import com.alrovex.client.domain.model.Error

class NetworkAddressService(private val addressApi: AddressService,
                            private val addressMapper: DtoMapper,
                            private val countryMapper: AddressCountryDtoMapper,
                            private val store: FakeAddressService): CatalogDataSource {

    override suspend fun getAddresses(): Either<Error, List<Address>> {
        // Address DTOs sit two data levels deep in the response (data.addresses.data), and each
        // becomes an Address in the same order.
        return mapApiError(addressApi.getCurrentCustomerAddresses()
            .map { it.data.addresses.data.map { addressDto -> addressMapper.toAddress(addressDto) } }
        )
    }

    override suspend fun getCountries(): Either<Error, List<AddressCountry>> {
        return mapApiError(addressApi.getCountries()
            .map { country ->
                country.data.map { countryDto ->
                    countryMapper.toAddressCountry(countryDto)
                }
            })
    }

    /**
     * Nothing is sent to addressApi here; the model goes unchanged to store and nothing is
     * returned.
     */
    override suspend fun insertItem(updateAddressModel: AddAddressModel) {
        store.insertItem(updateAddressModel)
    }

    override suspend fun removeItem(addAddressModel: UpdateAddressModel) {
        store.removeItem(addAddressModel)
    }

}
