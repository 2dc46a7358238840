package app.network

import app.either.Either
import app.model2.Errors
import app.model2.SingleError
import app.result.ApiResult
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.domain.model.Error

/**
 * Turns the Left side of an API call's result into a domain error; a Right passes unchanged.
 * The server's error body becomes a BusinessLogicError with its message and per-field messages;
 * a failed connection or an HTTP error without a readable body is a GenericError; a response that
 * could not be read (no body where one was expected) is a LocalError.
 */
fun <T> Either<ApiResult<ErrorsDto>, T>.toDomainResult(): Either<Error.DomainError, T> =
    mapLeft { it.asDomainError() }

/**
 * Same as [toDomainResult], for callers that pass the result as an argument.
 */
fun <T> toDomainError(result: Either<ApiResult<ErrorsDto>, T>): Either<Error.DomainError, T> =
    result.toDomainResult()

private fun ApiResult<ErrorsDto>.asDomainError(): Error.DomainError =
    when (this) {
        is ApiResult.BusinessLogicError -> Error.DomainError.BusinessLogicError(
            code = code,
            errors = Errors(
                message = error.message,
                errors = error.errorItems.map { SingleError(it.key, it.messages) },
            ),
        )
        is ApiResult.HttpError -> Error.DomainError.GenericError
        is ApiResult.NetworkError -> Error.DomainError.GenericError
        is ApiResult.UnknownApiError -> Error.DomainError.LocalError
    }
