package app.datasource

import app.model2.OperationState
import app.model2.Outcome
import app.model2.ProcessState
import app.usecase.CustomAuthAttribute
import com.alrovex.client.domain.model.ResultStatus

interface AuthDataSource {

    /**
     * These calls return status types rather than Either, so callers must inspect the returned
     * state for failure.
     */
    suspend fun login(email: String, password: String): ProcessState

    /**
     * Every field is a required String; the attributes list may be empty.
     */
    suspend fun register(
        email: String,
        password: String,
        phoneNumber: String,
        familyName: String,
        givenName: String,
        locale: String,
        name: String,
        attributes: List<CustomAuthAttribute>
    ): OperationState

    suspend fun checkAccount(email: String, code: String): Outcome
    suspend fun loadSession(identifier: String, tokenCode: String): ResultStatus
    suspend fun requestAccessToken(refreshToken: String): Outcome
    suspend fun resetPassword(username: String, newPassword: String): OperationState

    suspend fun isLoggedIn(): Boolean
    suspend fun hasSession(): Boolean
    suspend fun getSessionToken(): String
}
