/*
 * Declares two Retrofit GET endpoints, one for the current customer with addresses included and
 * one for the country list. Each returns an Either whose left side is ApiResult<ErrorsDto> and
 * whose right side is the DataDto body.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.address.AddressCountryDto
import com.alrovex.client.commerce.api.dto.address.AddressesDto
import marker.EndpointMarker
import retrofit2.http.GET

interface AddressService {
    @GET("v1/customers/current?include=addresses")
    @EndpointMarker
    suspend fun getCurrentCustomerAddresses(): Either<ApiResult<ErrorsDto>, DataDto<AddressesDto>>

    @GET("v1/countries")
    @EndpointMarker
    suspend fun getCountries(): Either<ApiResult<ErrorsDto>, DataDto<List<AddressCountryDto>>>
}
