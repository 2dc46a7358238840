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

/**
 * Fake CatalogDataSource with no fields: each call waits a random time before answering, so
 * callers see loading states, and nothing is kept between calls.
 */
public class FakeAddressService : CatalogDataSource {

    override suspend fun addAddress(model: AddAddressModel) {
        // Random.nextLong excludes its upper bound, so the wait is 500 to 1499 ms.
        delay(
            Random.nextLong(
                500,
                1500
            )
        )
        TODO()
    }

    override suspend fun updateAddress(model: UpdateAddressModel) {
        delay(
            Random.nextLong(
                500,
                1500
            )
        )
        TODO()
    }

    /**
     * This call never fails and always returns the same thirteen countries in this order, sorted
     * by title.
     */
    override suspend fun getCountries(): Either<Error, List<AddressCountry>> {
        delay(
            Random.nextLong(
                500,
                1500
            )
        )
        return Either.Right(
            listOf(
                AddressCountry(
                    id = 57,
                    title = "Denmark",
                    value = "DK"
                ),
                AddressCountry(
                    id = 74,
                    title = "France",
                    value = "FR"
                ),
                AddressCountry(
                    id = 81,
                    title = "Germany",
                    value = "DE"
                ),
                AddressCountry(
                    id = 97,
                    title = "Hungary",
                    value = "HU"
                ),
                AddressCountry(
                    id = 105,
                    title = "Italy",
                    value = "IT"
                ),
                AddressCountry(
                    id = 170,
                    title = "Poland",
                    value = "PL"
                ),
                AddressCountry(
                    id = 171,
                    title = "Portugal",
                    value = "PT"
                ),
                AddressCountry(
                    id = 190,
                    title = "Slovenia",
                    value = "SI"
                ),
                AddressCountry(
                    id = 195,
                    title = "Spain",
                    value = "ES"
                ),
                AddressCountry(
                    id = 203,
                    title = "Sweden",
                    value = "SE"
                ),
                AddressCountry(
                    id = 204,
                    title = "Switzerland",
                    value = "CH"
                ),
                AddressCountry(
                    id = 222,
                    title = "United Kingdom",
                    value = "GB"
                ),
                AddressCountry(
                    id = 223,
                    title = "United States",
                    value = "US"
                )
            )
        )
    }

    override suspend fun getAddresses(): Either<Error, List<Address>> {
        // The wait here is 500 to 2499 ms, longer than the other address calls.
        delay(
            Random.nextLong(
                500,
                2500
            )
        )

        // Randomly fails to simulate a flaky backend
        return if (Random.nextBoolean()) {
            // The outcome is drawn again on every call, so about half of calls fail and a retry
            // after LocalError can succeed.
            Either.Right(CustomerAddressSamples.sampleAddresses())
        } else {
            Either.Left(Error.DomainError.LocalError)
        }
    }
}
