package app.network.commerce

import app.either.Either
import app.network.toDomainResult
import app.result.ApiResult
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.domain.model.Error

/**
 * Maps an API call's result to the domain result; see [app.network.toDomainResult].
 */
fun <T> toServiceResult(result: Either<ApiResult<ErrorsDto>, T>): Either<Error.DomainError, T> =
    result.toDomainResult()

/** Maps the filters of a category listing with the filter mapper (ModelMapper of mode 2). */
fun mapFilters(filterMapper: mapper2.ModelMapper, filters: List<com.alrovex.client.commerce.api.dto.product.filter.ProductFilterDto>) =
    filters.map { filterMapper.convert(it) as app.model.ProductFilter }
