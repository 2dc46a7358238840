/*
 * Declares product catalog endpoints for lists, details, reviews and paged searches. Only some
 * calls return an Either with ApiResult<ErrorsDto> on the left. The others return the decoded body
 * directly, so an error response reaches the caller as a thrown exception rather than as a left
 * value.
 */
package app.api

import app.either.Either
import app.result.ApiResult
import com.alrovex.client.base.api.dto.DataDto
import com.alrovex.client.base.api.dto.ErrorsDto
import com.alrovex.client.base.api.dto.PageableDto
import com.alrovex.client.commerce.api.dto.category.CategoryProductSearchResultDto
import com.alrovex.client.commerce.api.dto.product.ProductDetailsDto
import com.alrovex.client.commerce.api.dto.product.ProductDto
import com.alrovex.client.commerce.api.dto.product.ProductReviewItemDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProductService {
    @GET("v1/sales/{saleId}/products")
    suspend fun getSaleProducts(
        @Path("saleId") saleId: Long,
        @Query("page") page: Int
    ): PageableDto<ProductDto>

    @GET("v1/products/related")
    suspend fun getRelatedProducts(
    ): Either<ApiResult<ErrorsDto>, DataDto<List<ProductDto>>>

    @GET("v1/products/popular")
    suspend fun getPopularProducts(
    ): Either<ApiResult<ErrorsDto>, DataDto<List<ProductDto>>>

    /**
     * The include list is fixed in the URL, so variants and reviewData are requested on every
     * call.
     */
    @GET("v1/products/{productId}?include=variants,reviewData")
    suspend fun getProductDetails(
        @Path("productId") productId: Long,
    ): Either<ApiResult<ErrorsDto>, DataDto<ProductDetailsDto>>

    @GET("v1/products/{productId}/reviews")
    suspend fun getProductReviews(
        @Path("productId") productId: Long,
        @Query("page") page: Int,
    ): Either<ApiResult<ErrorsDto>, PageableDto<ProductReviewItemDto>>

    /**
     * Each map entry is appended as a query parameter after the fixed is_pattern=0, so a map key
     * of is_pattern would send that name twice.
     */
    @GET("v1/products/search?is_pattern=0")
    suspend fun searchProducts(@QueryMap searchQuery: Map<String, String>): PageableDto<ProductDto>

    /**
     * Makes the same request as searchProducts, but the response is decoded into the category
     * search result type.
     */
    @GET("v1/products/search?is_pattern=0")
    suspend fun searchCategoryProducts(@QueryMap searchQuery: Map<String, String>): CategoryProductSearchResultDto

    @GET("v1/point-store-products/search?is_pattern=0")
    suspend fun getPointStoreProducts(@Query("page") page: Int): PageableDto<ProductDto>
}
