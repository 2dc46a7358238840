/*
 * Maps one Country to another; the result type is non-null.
 */
package app.datasource

import com.alrovex.client.domain.model.Country

interface CountryResolver {
    fun resolveCountry(country: Country): Country
}
