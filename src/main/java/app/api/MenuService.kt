/*
 * Loads one menu by location under the fixed APP segment. Retrofit URL-encodes the value, so a
 * slash in menuLocation becomes %2F.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.menu.MenuDto
import retrofit2.http.GET
import retrofit2.http.Path

interface MenuService {

    @GET("v1/menus/APP/{menuLocation}")
    suspend fun getMenu(
        @Path("menuLocation") menuLocation: String
    ): Either<ApiResult<ErrorsDto>, DataDto<MenuDto>>
}
