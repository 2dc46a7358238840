package app.datasource

import app.either.Either
import app.model2.BingoData
import com.alrovex.client.domain.model.BingoStore
import com.alrovex.client.domain.model.Error

interface BingoDataSource {

    /**
     * The two session calls return BingoData directly (null when there is no session), while
     * fetchBingoStore wraps failure in Either.
     */
    suspend fun fetchBingoSession(): BingoData?

    suspend fun joinBingo(joinId: String, sessionId: String): BingoData?

    suspend fun fetchBingoStore(id: String): Either<Error, BingoStore>
}
