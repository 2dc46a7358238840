/*
 * Logs a user in with a login and password and runs follow-up steps only when authService reports
 * ResultStatus.Success. Those steps fetch the user to store their uuid as the client id, call
 * trackUserIdUseCase, log a LoginEvent, and remove a push-notification key derived from the
 * user_store setting. invoke returns the status from authService.login, because the follow-up
 * steps run inside also and do not replace it.
 */
package app.usecase

import app.analytics2.AnalyticsEvent2 as AnalyticsEvent
import app.analytics2.AnalyticsLogger
import clientauth.ClientIdStore
import com.alrovex.client.domain.model.ResultStatus
import app.datasource.AuthDataSource
import app.datasource.KeyValueStore
import app.either.Either
import app.repository.UserRepository
import app.user.UserDetailsResult
import timber.log.Timber

class LoginUseCase(
    private val authService: AuthDataSource,
    private val pushNotificationService: KeyValueStore,
    private val trackUserIdUseCase: TrackUserIdUseCase,
    private val settingsHolder: SettingsHolder,
    private val clientIdStore: ClientIdStore,
    private val tracker: AnalyticsLogger,
    private val userRepository: UserRepository
) {

    data class Input(
        val login: String,
        val password: String
    )

    suspend operator fun invoke(input: Input): ResultStatus {
        /**
         * also hands back result itself, so any status other than Success skips every follow-up
         * step and is returned as is.
         */
        return authService.login(input.login, input.password).also { result ->
            if (result == ResultStatus.Success) {

                // A failed lookup is treated as no details
                val userDetails = when (val fetched = userRepository.fetchUser()) {
                    is Either.Right -> fetched.value
                    is Either.Left -> null
                }

                // A LoggedOut result, or a failed lookup (null), leaves the stored client id
                // untouched and does not fail the login.
                when (userDetails) {
                    is UserDetailsResult.Success -> {
                        // The uuid of the fetched user becomes the stored client id.
                        clientIdStore.saveClientId(userDetails.user.uuid)
                    }

                    UserDetailsResult.LoggedOut -> {
                        Timber.e("Error when resolving user details during logging.")
                    }

                    null -> Unit
                }

                // This runs after the client id step, so on Success the uuid has already been
                // saved.
                trackUserIdUseCase()
                tracker.log(AnalyticsEvent.LoginEvent)

                // Failures here do not change the login result
                runCatching {
                    val activeStoreId: String? = settingsHolder.settings.getValue("user_store")
                    // For example, a stored user_store of "42" gives the key "bingo_42", and no
                    // stored value gives "bingo".
                    val topic = if (activeStoreId == null) {
                        "bingo"
                    } else {
                        "bingo_${activeStoreId}"
                    }
                    pushNotificationService.removeKey(topic)
                }
            }
        }
    }

}
