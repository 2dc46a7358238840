package app.address.usecase

import app.repository.AddressRepository

/**
 * mode is fixed per instance, so each loader only ever refreshes one list.
 */
class AddressLoader(
    val addressRepository: AddressRepository,
    val mode: Int,
) {
    // Mode 1 refreshes the countries, every other mode refreshes the addresses
    suspend fun load() {
        when (mode) {
            1 -> addressRepository.refreshCountries()
            else -> addressRepository.refreshAddresses()
        }
    }

}
