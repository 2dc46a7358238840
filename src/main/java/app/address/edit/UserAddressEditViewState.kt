/*
 * Immutable screen state for editing an address, with separate busy flags for fetching and saving;
 * defaults mean idle, nothing loaded, no error.
 */
package app.address.edit

import app.address.model.Address
import app.address.model.AddressCountry

data class UserAddressEditViewState(
    val isFetchingAddress: Boolean = false,
    val isFetchingCountries: Boolean = false,
    val isSavingInProgress: Boolean = false,
    val countries: List<AddressCountry>? = null,
    val addressToEdit: Address? = null,
    val errorHappenedWhileLoadingData: Boolean = false,
    val error: Throwable? = null
)
