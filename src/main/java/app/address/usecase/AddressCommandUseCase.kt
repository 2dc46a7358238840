/*
 * Wraps the address repository and declares no methods of its own.
 */
package app.address.usecase

import app.repository.AddressRepository

class AddressCommandUseCase(
    val addressRepository: AddressRepository
)
