/*
 * Ignores the given country; the preview uses it as onPhoneCountryChange.
 */
package login

import com.alrovex.client.domain.model.Country

internal object NoOpCountryDismissHandler : Function1<Country, Unit> {
    override operator fun invoke(country: Country) {
    }
}
