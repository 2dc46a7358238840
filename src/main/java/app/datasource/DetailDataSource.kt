package app.datasource

import app.either.Either
import com.alrovex.client.domain.model.Error
import sale.Sale

interface DetailDataSource {

    /**
     * Returns Sale directly; only fetchAll wraps failure in Either.
     */
    suspend fun fetchDetail(id: Long): Sale

    suspend fun fetchAll(): Either<Error, List<Sale>>
}
