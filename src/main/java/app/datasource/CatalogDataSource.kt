/*
 * Reads countries and addresses as Either results carrying Error, and adds or removes address
 * entries. The two write calls return Unit, so their signatures report no failure.
 */
package app.datasource

import app.address.model.AddAddressModel
import app.address.model.Address
import app.address.model.AddressCountry
import app.address.model.UpdateAddressModel
import app.either.Either
import com.alrovex.client.domain.model.Error

interface CatalogDataSource {

    suspend fun getCountries(): Either<Error, List<AddressCountry>>

    suspend fun getAddresses(): Either<Error, List<Address>>

    suspend fun insertItem(item: AddAddressModel)

    suspend fun removeItem(item: UpdateAddressModel)
}
