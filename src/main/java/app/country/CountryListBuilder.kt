package app.country

import androidx.compose.foundation.lazy.LazyListScope
import com.alrovex.client.domain.model.Country

internal class CountryListBuilder(
    private val countries: List<Country>,
    private val showPhoneCode: Boolean,
    private val selectedCountry: Country,
    private val onSelect: (Country) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // With a null key, items are keyed by position, so reordering countries changes each row's
        // identity.
        scope.items(countries.size, null) { index ->
            val country = countries[index]
            // Each row's selected state compares the row against selectedCountry, and every row
            // gets the same phone-code flag.
            CountryItem(
                country = country,
                showPhoneCode = showPhoneCode,
                selected = country == selectedCountry,
                onClick = {
                    onSelect(country)
                },
            )
        }
    }
}
