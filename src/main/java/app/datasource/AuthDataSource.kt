/*
 * Declares suspending account calls for login, sign-up and its confirmation, password change and
 * reset, and session queries. Each group has its own result type: ResultStatus for login,
 * OperationState for sign-up steps, ProcessState for password change and Outcome for reset. The
 * session calls return a plain Boolean or String.
 */
package app.datasource

import app.model2.OperationState
import app.model2.Outcome
import app.model2.ProcessState
import app.usecase.CustomAuthAttribute
import com.alrovex.client.domain.model.ResultStatus

interface AuthDataSource {

    suspend fun login(username: String, password: String): ResultStatus

    /**
     * Every field is a required String except the phone number; the attributes list may be empty.
     */
    suspend fun register(
        clientId: String,
        password: String,
        firstName: String,
        lastName: String,
        email: String,
        phoneNumber: String?,
        country: String,
        customAttributes: List<CustomAuthAttribute>
    ): OperationState

    suspend fun confirmSignUp(username: String, confirmationCode: String): OperationState
    suspend fun changePassword(currentPassword: String, newPassword: String): ProcessState
    suspend fun requestReset(username: String): Outcome
    suspend fun resetPassword(newPassword: String, confirmationCode: String): Outcome

    suspend fun signOut(): Boolean
    suspend fun hasSession(): Boolean
    /**
     * The return type is a non-null String, so this call cannot signal a missing session with
     * null.
     */
    suspend fun getSessionToken(): String
}
