package app.address.add

import app.address.model.AddressCountry

/**
 * State of the add-address screen. countries keeps the last loaded list, so an error after a load
 * still shows the form.
 */
data class AddressAddState(
    val loading: Boolean = false,
    val countries: List<AddressCountry>? = null,
    val throwable: Throwable? = null,
    val saving: Boolean = false,
    val error: ModifyState? = null,
) {
    val showCountries: Boolean get() = countries != null
    val showError: Boolean get() = throwable != null
}
