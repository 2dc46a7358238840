/*
 * Registers a new account through AuthDataSource after normalizing the phone number and email. A
 * sign-up analytics event is logged only when register returns OperationState.Idle. Any other
 * result is returned to the caller without logging.
 */
package app.usecase

import app.analytics2.AnalyticsEvent2
import app.analytics2.AnalyticsLogger
import app.datasource.AuthDataSource
import app.model2.OperationState
import com.alrovex.client.domain.model.LoginType

class SignUpUseCase(
    private val authService: AuthDataSource,
    private val phoneFormatter: PhoneNumberFormatter,
    private val tracker: AnalyticsLogger
) {
    data class Input(
        val clientId: String,
        val firstName: String,
        val lastName: String,
        val email: String,
        val phoneNumber: String?,
        val country: String,
        val password: String,
        val customAttributes: List<CustomAuthAttribute>,
        val loginType: LoginType
    )

    suspend fun signUp(input: Input): OperationState {
        /**
         * A null phone number stays null; otherwise phoneFormatter strips the non-phone
         * characters.
         */
        val phone = input.phoneNumber?.let { phoneFormatter.stripNonPhoneChars(it) }
        /**
         * Kotlin's lowercase() uses the root locale, so the result does not depend on the device
         * language.
         */
        val email = input.email.lowercase()
        /**
         * loginType is not sent to register; it feeds only the analytics event.
         */
        val result = authService.register(
            clientId = input.clientId,
            password = input.password,
            firstName = input.firstName,
            lastName = input.lastName,
            email = email,
            phoneNumber = phone,
            country = input.country,
            customAttributes = input.customAttributes
        )
        if (result is OperationState.Idle) {
            tracker.log(AnalyticsEvent2.SignUpEvent(input.loginType.readableType))
        }
        return result
    }
}
