/*
 * Fetches the bingo store for a country and passes it to onSuspendSuccess, whose block saves the
 * store's id via storeCache.
 */
package app.usecase

import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Error
import app.datasource.BingoDataSource
import app.either.Either
import app.either2.onSuspendSuccess

class GetUserStoreUseCase(
    private val bingoService: BingoDataSource,
    private val storeCache: SaveLocalUserStore
) {
    /**
     * countryIso goes unchanged to fetchBingoStore.
     */
    suspend operator fun invoke(countryIso: String): Either<Error, BingoStore> {
        return bingoService.fetchBingoStore(countryIso)
            .onSuspendSuccess { store ->
                storeCache.saveStore(store.id)
            }
    }
}
