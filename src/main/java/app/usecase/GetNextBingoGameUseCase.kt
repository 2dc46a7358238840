/*
 * Maps the next bingo session to a StreamState. When a "user_store" preference exists, it joins
 * through the store-aware call with the user's locale language; otherwise it uses the
 * argument-less session fetch. A null response or Completed state gives Ended, and Started gives
 * InProgress. A Ready game is InProgress if it was published before now plus the cache timeout, or
 * InFuture with its publish time if not. Any exception is logged and yields Cancelled.
 */
package app.usecase

import app.datasource.BingoDataSource
import timber.log.Timber
import app.datasource.CacheConfig
import app.datasource.TimeProvider
import com.alrovex.client.domain.model.BingoPlayState

class GetNextBingoGameUseCase(
    private val bingoService: BingoDataSource,
    private val config: CacheConfig,
    private val dateService: TimeProvider,
    private val userSettings: SettingsHolder,
    private val localeUseCase: FetchUserLocaleUseCase,
) {
    suspend operator fun invoke(): StreamState {
        // Exceptions from the preference read, the locale lookup or either data source call all
        // end in Cancelled; the return for a null response leaves invoke directly with Ended.
        return runCatching {
            val userStoreId = userSettings.settings.getValue("user_store")
            Timber.i("User's storeId=$userStoreId")
            val bingoGameResponse = if (userStoreId != null) {
                val userLanguage = localeUseCase().language
                Timber.i("User's language=$userLanguage")
                Timber.i("Using bingoService.getBingo")
                bingoService.joinBingo(userStoreId, userLanguage)
            } else {
                Timber.i("Using bingoService.getBingoLegacy")
                bingoService.fetchBingoSession()
            }

            if (bingoGameResponse == null) {
                return StreamState.Ended
            }

            when (bingoGameResponse.state) {
                BingoPlayState.Completed -> StreamState.Ended
                BingoPlayState.Started -> StreamState.InProgress(
                    streamId = bingoGameResponse.streamId,
                    sessionId = bingoGameResponse.sessionId,
                )
                BingoPlayState.Ready -> {
                    // Example: with now at 12:00 and a 5-minute timeout, a game published at 12:03
                    // is InProgress and one at 12:10 is InFuture.
                    val currentTimeWithOffset = dateService.currentTime().plus(config.getCacheTimeout())
                    if (bingoGameResponse.publishedAt.isBefore(currentTimeWithOffset)) {
                        StreamState.InProgress(
                            streamId = bingoGameResponse.streamId,
                            sessionId = bingoGameResponse.sessionId,
                        )
                    } else {
                        StreamState.InFuture(
                            streamId = bingoGameResponse.streamId,
                            sessionId = bingoGameResponse.sessionId,
                            startTime = bingoGameResponse.publishedAt,
                        )
                    }
                }
            }
        }.onFailure { error ->
            Timber.e(error, "Error when retrieving next Bingo Game")
        }.getOrDefault(StreamState.Cancelled)
    }
}
