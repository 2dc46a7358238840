/*
 * Implements the session data source over two remote APIs: deleting the account, checking whether
 * a user exists, validating sign-up attributes and loading the current customer. Each method turns
 * domain input into a request DTO, calls the API, and maps the reply back through the injected
 * mappers into an Either or a ValidationResult. The lookup and validation calls catch any thrown
 * exception and return it as a failure value instead of letting it propagate. The class holds no
 * mutable state, only its constructor dependencies.
 */
package app.user

import account.UserApi
import account.CustomerApi
import app.datasource.SessionDataSource
import app.either.Either
import app.mapping.DtoMapper
import app.mapping.SimpleMapper
import app.model2.SignUpAttributes
import app.model2.ValidationResult
import app.network.toDomainResult
import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesDto
import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesErrorsDto
import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesValidDto
import com.alrovex.client.common.api.dto.user.UserCredentialsDto
import com.alrovex.client.domain.model.Error
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import data.mapper.ValidateSignUpErrorMapper
import timber.log.Timber
import account.Customer
import account.LoginCredentials
import java.io.IOException

internal class NetworkUserService(
    private val userApi: UserApi,
    private val userDetailsApi: CustomerApi,
    private val moshi: Moshi,
    private val errorMapper: ValidateSignUpErrorMapper,
    private val validationMapper: SimpleMapper,
    private val userDetailsMapper: DtoMapper,
) : SessionDataSource {

    override suspend fun deleteAccount(): Either<Error.DomainError, Unit> {
        return userDetailsApi.deleteAccount().toDomainResult()
    }

    override suspend fun userExists(userIdentifier: LoginCredentials): Either<Error.DomainError, Boolean> {
        // Maps each credential kind onto the DTO variant carrying the same single value.
        val credentials = when (userIdentifier) {
            is LoginCredentials.Email -> {
                UserCredentialsDto.Email(userIdentifier.email)
            }
            is LoginCredentials.Phone -> {
                UserCredentialsDto.Phone(userIdentifier.phone)
            }
        }

        val response = try {
            userApi.lookupUser(credentials)
        } catch (e: Throwable) {
            Timber.e(e, "Response error")
            // An IOException becomes GenericError; any other throwable becomes LocalError.
            val errorMessage = when (e) {
                is IOException -> Error.DomainError.GenericError
                else -> Error.DomainError.LocalError
            }

            // Returning from inside the catch ends the whole function, so the response below is
            // only read after a completed call.
            return Either.Left(errorMessage)
        }

        // Any successful status code means the user exists
        return Either.Right(response.code() in 200..209)
    }

    override suspend fun validateSignUpAttributes(attributes: SignUpAttributes): ValidationResult {
        val dto = ValidateSignUpAttributesDto(
            phoneNumber = attributes.phoneNumber,
            email = attributes.email,
            locale = attributes.locale,
            givenName = attributes.givenName,
            familyName = attributes.familyName,
            name = attributes.name
        )

        val response = try {
            userApi.validateSignUp(dto)
        } catch (e: Throwable) {
            Timber.e(e, "Response error")
            return ValidationResult.Failure(e)
        }

        return when (response.code()) {
            in 200..209 -> {
                val data: ValidateSignUpAttributesValidDto? = response.body()

                // A non-null success body is mapped via toSignUpOverrides; a null body falls back
                // to a default Valid result.
                data?.let { validationMapper.toSignUpOverrides(it) }
                    ?: ValidationResult.Valid()
            }
            else -> {
                // runCatching makes a malformed or unreadable error body yield null instead of
                // throwing.
                val errorDto = response.errorBody()
                    ?.source()?.runCatching {
                        moshi.adapter(ValidateSignUpAttributesErrorsDto::class.java)
                            .fromJson(JsonReader.of(this))
                    }?.getOrNull()

                // A missing or unparsable error body leaves the list empty, so Invalid is still
                // returned, with no errors.
                val errors = errorDto?.errors?.map {
                    errorMapper.convert(it)
                } ?: emptyList()

                ValidationResult.Invalid(errors)
            }
        }
    }

    override suspend fun getCurrentUser(): Either<Error, Customer> {
        val result = when (val response = userDetailsApi.getCurrentCustomer()) {
            is Either.Right -> Either.Right(userDetailsMapper.toUserDetails(response.value.data))
            is Either.Left -> response
        }
        return result.toDomainResult()
    }
}
