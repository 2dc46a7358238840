/*
 * Retrofit endpoint declarations for the current customer: deleting the account and fetching its
 * details. Each call suspends and returns either an ApiResult-wrapped error payload or the success
 * body.
 */
package account

import app.either.Either
import app.network.NullableUndefinedType
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.common.api.dto.user.UserDetailsDto
import retrofit2.http.DELETE
import retrofit2.http.GET

internal interface CustomerApi {
    @DELETE("v1/customers")
    @NullableUndefinedType
    suspend fun deleteAccount(): Either<ApiResult<ErrorsDto>, Unit>

    @GET("v1/customers/current")
    @NullableUndefinedType
    suspend fun getCurrentCustomer(): Either<ApiResult<ErrorsDto>, DataDto<UserDetailsDto>>
}
