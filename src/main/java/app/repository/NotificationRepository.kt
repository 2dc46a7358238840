/*
 * Keeps the notification config in an in-memory state flow that serves as the source of truth of a
 * Store4 store. The fetcher loads the config from the settings data source, and the store writes
 * each result into that flow, which readers observe. updateNotificationConfig sends changes to the
 * data source and, on success, pushes the result into the same flow, so observers see it without a
 * refetch. refreshNotificationConfig forces a fetch and maps non-fatal failures to Error, while
 * clearAll resets the flow to null through the store's deleteAll.
 */
package app.repository

import app.datasource.SettingsDataSource
import app.either.Either
import app.either2.getOrThrow
import app.either2.onSuspendSuccess
import app.loadmode.SuspendLoader
import arrow.core.nonFatalOrThrow
import com.alrovex.client.domain.model.Error
import app.notifications.NotificationConfig
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transformLatest

class NotificationRepository(
    private val notificationService: SettingsDataSource
) : SuspendLoader {

    /**
     * Null means no config is held yet, either before the first fetch or after a delete.
     */
    private val configState = MutableStateFlow<NotificationConfig?>(null)

    /**
     * The key is ignored everywhere, so all keys share this one config.
     */
    val notificationConfigStore: Store<Any, NotificationConfig> =
        StoreBuilder.from(
            fetcher = Fetcher.of { _: Any ->
                notificationService.getNotificationConfig().getOrThrow()
            },
            sourceOfTruth = SourceOfTruth.of<Any, NotificationConfig, NotificationConfig>(
                reader = {
                    configState
                        .transformLatest<NotificationConfig?, NotificationConfig?> {
                            // Passes each state through unchanged; transformLatest drops an
                            // unfinished emission once a newer state arrives.
                            notificationStoreLambda(this, it)
                        }
                        .distinctUntilChanged()
                },
                writer = { _, value ->
                    configState.emit(value)
                },
                delete = {
                    configState.emit(null)
                },
                deleteAll = {
                    configState.emit(null)
                }
            )
        ).build()

    @OptIn(ExperimentalStoreApi::class)
    override suspend fun clearAll() {
        notificationConfigStore.clearAll()
    }

    suspend fun refreshNotificationConfig(): Either<Error, Unit> {
        // fresh skips the cache and waits for the fetcher, so a failed fetch reaches this block as
        // a thrown exception.
        val result: Either<Throwable, Unit> = try {
            notificationConfigStore.fresh(Unit)
            Either.Right(Unit)
        } catch (e: Throwable) {
            // Fatal throwables such as cancellation are rethrown here, so only recoverable
            // failures become Left.
            e.nonFatalOrThrow()
            Either.Left(e)
        }
        return when (result) {
            is Either.Right -> Either.Right(result.value)
            is Either.Left -> {
                val error = result.value
                // A failure that is already an Error is kept as it is; any other throwable is
                // wrapped in UnknownError.
                Either.Left(if (error is Error) error else Error.UnknownError(error))
            }
        }
    }

    /**
     * On failure configState keeps its old value.
     */
    suspend fun updateNotificationConfig(config: NotificationConfig): Either<Error, NotificationConfig> =
        notificationService
            .updateNotificationConfig(config)
            .onSuspendSuccess(configState::emit)
}
