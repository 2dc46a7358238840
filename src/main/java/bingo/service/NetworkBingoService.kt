package bingo.service

import app.bingo.api.BingoSessionApi
import app.bingo.api.BingoStoreApi
import app.datasource.BingoDataSource
import app.either.Either
import app.mapping.DtoMapper
import app.mapping.SimpleMapper
import app.model2.BingoData
import app.network.toDomainResult
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Error

class NetworkBingoService(
    private val bingoApi: BingoSessionApi,
    private val bingoTapApi: BingoStoreApi,
    private val sessionMapper: DtoMapper,
    private val storeMapper: SimpleMapper
) : BingoDataSource {
    override suspend fun joinBingo(storeId: String, position: String): BingoData? {
        // Passes storeId and position to the API unchanged, and a response with null data gives
        // null rather than an error.
        return bingoApi.getNextSessionForStore(storeId, position).data?.let(sessionMapper::toBingoSession)
    }

    override suspend fun fetchBingoSession(): BingoData? {
        // This works like joinBingo but takes no store or position, asking only for the next
        // session.
        return bingoApi.getNextSession().data?.let(sessionMapper::toBingoSession)
    }

    override suspend fun fetchBingoStore(storeId: String): Either<Error, BingoStore> {
        return bingoTapApi.getStore(storeId).map { dto ->
            val data = dto.data
            // Whether a phone number is required comes from the store account.
            BingoStore(
                id = data.id,
                language = data.language,
                country = data.country,
                phoneRequired = data.storeAccount.phoneNumberRequired
            )
        }.toDomainResult()
    }
}
