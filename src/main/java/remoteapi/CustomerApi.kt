package remoteapi

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationCountryDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationDto
import cq.f_2
import authentication.Authenticated

interface CustomerApi {

    /**
     * No Authenticated marker here, unlike getCurrentCustomer. Errors arrive as the left ApiResult
     * of the Either.
     */
    @f_2("v1/countries")
    suspend fun getCountries(): Either<ApiResult<ErrorsDto>, DataDto<List<PersonalInformationCountryDto>>>

    @Authenticated
    @f_2("v1/customers/current")
    suspend fun getCurrentCustomer(): Either<ApiResult<ErrorsDto>, DataDto<PersonalInformationDto>>
}
