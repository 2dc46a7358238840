/*
 * Fetches all categories, or one category by numeric id, as Either-wrapped DataDto responses.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.commerce.api.dto.category.CategoryDto
import retrofit2.http.GET
import retrofit2.http.Path

interface CategoryService {

    @GET("v1/categories")
    suspend fun getCategories(): Either<ApiResult<ErrorsDto>, DataDto<List<CategoryDto>>>

    /**
     * The Long id is written into the path as decimal text, so 42 gives v1/categories/42.
     */
    @GET("v1/categories/{id}")
    suspend fun getCategory(
        @Path("id") id: Long
    ): Either<ApiResult<ErrorsDto>, DataDto<CategoryDto>>
}
