package app.country.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.address.CountryList
import app.address.countryField
import app.address.model.AddressCountry
import personal.PersonalInformationCountry

/**
 * Country field and picker of the personal information form. They draw through the address form's
 * field and list, which show the same flag and name.
 */
@Composable
fun CountryField(
    country: PersonalInformationCountry?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    countryField(country = country?.toAddressCountry(), onClick = onClick, modifier = modifier, enabled = enabled)
}

/**
 * A tap hands back the entry of countries that the tapped row shows.
 */
@Composable
fun CountryPicker(
    countries: List<PersonalInformationCountry>,
    selected: PersonalInformationCountry?,
    onSelected: (PersonalInformationCountry) -> Unit,
) {
    CountryList(
        countries = countries.map { it.toAddressCountry() },
        selectedCountry = selected?.toAddressCountry(),
        onCountryClick = { row -> onSelected(countries.first { it.id == row.id }) },
    )
}

private fun PersonalInformationCountry.toAddressCountry() = AddressCountry(id, name, isoCode2)
