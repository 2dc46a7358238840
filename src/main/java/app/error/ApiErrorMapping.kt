package app.error

import app.either.Either
import app.network.toDomainResult
import app.result.ApiResult
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.domain.model.Error

/**
 * Maps an API call's result to the domain result; see [app.network.toDomainResult].
 */
fun <T> mapApiError(result: Either<ApiResult<ErrorsDto>, T>): Either<Error.DomainError, T> =
    result.toDomainResult()
