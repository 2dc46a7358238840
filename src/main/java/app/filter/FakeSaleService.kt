/*
 * Serves sale banners loaded once at construction through DetailDataSource, with each call delayed
 * 1000 to 2499 milliseconds; the single lookup returns a plain Sale while the list call wraps its
 * result in Either and may fail.
 */
package app.filter

import app.datasource.DetailDataSource
import app.either.Either
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.delay
import sale.Sale
import sale.banner.SaleBannerSource
import kotlin.random.Random

public class FakeSaleService : DetailDataSource {

    private val sales = SaleBannerSource.getBanners()

    override suspend fun getSale(id: Long): Sale {
        delay(
            Random.nextLong(
                1000,
                2500
            )
        )
        // An unknown id makes first throw NoSuchElementException.
        return sales.first {
            it.id == id
        }
    }

    override suspend fun getCurrentSales(): Either<Error, List<Sale>> {
        delay(
            Random.nextLong(
                1000,
                2500
            )
        )

        // Randomly fails to simulate a flaky backend
        return if (Random.nextBoolean())
            Either.Right(sales)
        else
            Either.Left(Error.DomainError.LocalError)
    }
}
