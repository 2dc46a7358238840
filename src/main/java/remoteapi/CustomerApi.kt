/*
 * Declares Retrofit calls for country and customer data, each suspending and returning an Either
 * whose first type holds ApiResult of ErrorsDto and second the DataDto payload.
 */
package remoteapi

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationCountryDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationDto
import retrofit2.http.GET
import authentication.Authenticated

interface CustomerApi {

    @GET("v1/countries")
    suspend fun getCountries(): Either<ApiResult<ErrorsDto>, DataDto<List<PersonalInformationCountryDto>>>

    /**
     * Only this call is marked Authenticated; getCountries is declared without it.
     */
    @Authenticated
    @GET("v1/customers/current")
    suspend fun getCurrentCustomer(): Either<ApiResult<ErrorsDto>, DataDto<PersonalInformationDto>>
}
