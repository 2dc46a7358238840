package app.datasource

import app.either.Either
import com.alrovex.client.domain.model.Error
import sale.Sale

interface DetailDataSource {

    /**
     * Returns Sale directly; only getCurrentSales wraps failure in Either.
     */
    suspend fun getSale(id: Long): Sale

    suspend fun getCurrentSales(): Either<Error, List<Sale>>
}
