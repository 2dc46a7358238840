/*
 * Stands in for the address backend behind the CatalogDataSource interface: every call first
 * suspends for a random delay, then answers from fixed or sample data. Insert and remove calls
 * only wait and keep no state, so an added or removed address never appears in later getAddresses
 * results. Countries always succeed with a hard-coded list, while addresses succeed or fail with a
 * Left error at random, so callers must handle both branches of Either.
 */
package app.filter

import app.address.model.AddAddressModel
import app.address.model.Address
import app.address.model.AddressCountry
import app.address.model.UpdateAddressModel
import app.datasource.CatalogDataSource
import app.either.Either
import app.sample2.CustomerAddressSamples
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.delay
import kotlin.random.Random

public class FakeAddressService : CatalogDataSource {

    /**
     * Suspends for 500 up to 1499 milliseconds, since nextLong excludes its upper bound, and then
     * returns without touching the item.
     */
    override suspend fun insertItem(item: AddAddressModel) {
        delay(
            Random.nextLong(
                500,
                1500
            )
        )
    }

    /**
     * Same wait as insertItem; the item is ignored, so nothing is actually removed.
     */
    override suspend fun removeItem(item: UpdateAddressModel) {
        delay(
            Random.nextLong(
                500,
                1500
            )
        )
    }

    override suspend fun getCountries(): Either<Error, List<AddressCountry>> {
        delay(
            Random.nextLong(
                500,
                1500
            )
        )
        // Always a Right with the same thirteen countries, ordered both by name and by id, each
        // pairing a numeric id with a two-letter ISO code.
        return Either.Right(
            listOf(
                AddressCountry(
                    id = 57,
                    name = "Denmark",
                    isoCode2 = "DK"
                ),
                AddressCountry(
                    id = 74,
                    name = "France",
                    isoCode2 = "FR"
                ),
                AddressCountry(
                    id = 81,
                    name = "Germany",
                    isoCode2 = "DE"
                ),
                AddressCountry(
                    id = 97,
                    name = "Hungary",
                    isoCode2 = "HU"
                ),
                AddressCountry(
                    id = 105,
                    name = "Italy",
                    isoCode2 = "IT"
                ),
                AddressCountry(
                    id = 170,
                    name = "Poland",
                    isoCode2 = "PL"
                ),
                AddressCountry(
                    id = 171,
                    name = "Portugal",
                    isoCode2 = "PT"
                ),
                AddressCountry(
                    id = 190,
                    name = "Slovenia",
                    isoCode2 = "SI"
                ),
                AddressCountry(
                    id = 195,
                    name = "Spain",
                    isoCode2 = "ES"
                ),
                AddressCountry(
                    id = 203,
                    name = "Sweden",
                    isoCode2 = "SE"
                ),
                AddressCountry(
                    id = 204,
                    name = "Switzerland",
                    isoCode2 = "CH"
                ),
                AddressCountry(
                    id = 222,
                    name = "United Kingdom",
                    isoCode2 = "GB"
                ),
                AddressCountry(
                    id = 223,
                    name = "United States",
                    isoCode2 = "US"
                )
            )
        )
    }

    override suspend fun getAddresses(): Either<Error, List<Address>> {
        // Waits longer than the other calls here, 500 to 2499 milliseconds, before the outcome is
        // decided.
        delay(
            Random.nextLong(
                500,
                2500
            )
        )

        // Randomly fails to simulate a flaky backend
        return if (Random.nextBoolean()) {
            Either.Right(CustomerAddressSamples.sampleAddresses())
        } else {
            // The failure carries no detail, and each later call gets a fresh delay and a fresh
            // coin flip, so repeated calls can alternate between success and failure.
            Either.Left(Error.DomainError.LocalError)
        }
    }
}
