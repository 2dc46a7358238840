/*
 * Exposes the address repository as a property and declares no methods.
 */
package app.address.usecase

import app.repository.AddressRepository

class AddressQueryUseCase(
    val addressRepository: AddressRepository
)
