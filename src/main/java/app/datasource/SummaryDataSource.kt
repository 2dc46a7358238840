/*
 * Fetches a Store summary, with failure given as Error in Either.
 */
package app.datasource

import app.either.Either
import app.model.store.Store
import com.alrovex.client.domain.model.Error

interface SummaryDataSource {

    suspend fun fetchSummary(): Either<Error, Store>
}
