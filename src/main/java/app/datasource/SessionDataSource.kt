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
     * logout and checkAccess can fail only with DomainError, which is narrower than the Error type
     * used by fetchPlayerStatus.
     */
    suspend fun logout(): Either<DomainError, Unit>

    suspend fun checkAccess(attributes: LoginCredentials): Either<DomainError, Boolean>

    /**
     * The result comes back as a ValidationResult, not as an Either.
     */
    suspend fun submitForm(attributes: SignUpAttributes): ValidationResult

    suspend fun fetchPlayerStatus(): Either<Error, Customer>
}
