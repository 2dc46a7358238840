package app.datasource

import account.Customer
import account.LoginCredentials
import app.either.Either
import app.model2.SignUpAttributes
import app.model2.ValidationResult
import com.alrovex.client.domain.model.Error
import com.alrovex.client.domain.model.Error.DomainError

interface SessionDataSource {

    /**
     * deleteAccount and userExists can fail only with DomainError, which is narrower than the Error type
     * used by getCurrentUser.
     */
    suspend fun deleteAccount(): Either<DomainError, Unit>

    suspend fun userExists(userIdentifier: LoginCredentials): Either<DomainError, Boolean>

    /**
     * The result comes back as a ValidationResult, not as an Either.
     */
    suspend fun validateSignUpAttributes(attributes: SignUpAttributes): ValidationResult

    suspend fun getCurrentUser(): Either<Error, Customer>
}
