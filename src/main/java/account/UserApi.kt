/*
 * Retrofit endpoints that post credentials for a user lookup and sign-up attributes for
 * validation. Each requests JSON and returns the raw Response for the caller to inspect.
 */
package account

import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesDto
import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesValidDto
import com.alrovex.client.common.api.dto.user.UserCredentialsDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface UserApi {
    /**
     * The body is Unit, so only the HTTP status carries the lookup's result.
     */
    @Headers("Accept: application/json")
    @POST("v1/user/lookup")
    suspend fun lookupUser(
        @Body body: UserCredentialsDto,
    ): Response<Unit>

    @Headers("Accept: application/json")
    @POST("v1/user/signup-validate")
    suspend fun validateSignUp(
        @Body body: ValidateSignUpAttributesDto,
    ): Response<ValidateSignUpAttributesValidDto>
}
