package app.network.commerce

import app.api.StoreService
import app.datasource.SummaryDataSource
import app.either.Either
import app.network.toDomainResult
import mapper2.ModelMapper
import app.model.store.Store
import com.alrovex.client.domain.model.Error

/**
 * Same unwrap-or-pass-through pattern as the cart service, for the store.
 */
class NetworkStoreService(
    private val storeApi: StoreService,
    private val storeMapper: ModelMapper,
) : SummaryDataSource {

    /**
     * Only `data` of a successful response is mapped.
     */
    override suspend fun fetchSummary(): Either<Error, Store> =
        when (val result = storeApi.getStore()) {
            is Either.Right -> Either.Right(storeMapper.mapStore(result.value.data))
            is Either.Left -> result
        }.toDomainResult()
}
