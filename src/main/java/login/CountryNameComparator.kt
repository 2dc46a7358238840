/*
 * Orders countries alphabetically by name with compareValues, used to sort the country list.
 */
package login

import com.alrovex.client.domain.model.Country

internal class CountryNameComparator : Comparator<Country> {
    override fun compare(
        first: Country,
        second: Country
    ): Int = compareValues(first.name, second.name)
}
