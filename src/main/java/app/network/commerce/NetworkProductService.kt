/*
 * Implements the listing data source on top of a remote product API, converting API responses into
 * domain models. Four methods (popular, reviews, recommended, details) keep the API's Either: they
 * pass Left errors through unchanged, map only the Right value, and hand the result to
 * toServiceResult. Four others (search, category, point store, sale) return mapped pages directly,
 * with no Either around them. The two gallery record calls skip the API and are forwarded as-is to
 * the injected reviewService.
 */
package app.network.commerce

import app.api.ProductService
import app.datasource.ListingDataSource
import app.either.Either
import app.filter.FakeProductService
import app.gallery.UserGalleryItem
import app.mapping.DtoMapper
import app.mapping2.ProductDetailsMapper
import app.mapping2.ProductListQueryMapper
import app.mapping2.SearchQueryMapper
import app.model2.Page
import mapper2.ModelMapper
import paging.PageMapper
import app.network.commerce.mapFilters
import app.network.commerce.toServiceResult
import app.repository.ProductQuery
import category.CategoryProducts
import com.alrovex.client.base.api.dto.PageableDto
import com.alrovex.client.base.api.dto.PageableMetaDto
import com.alrovex.client.domain.model.Error
import data.model.Product
import data.model.ProductDetails
import data.model.ProductReviewItem

internal class NetworkProductService(
  private val productApi: ProductService,
  private val productMapper: ModelMapper,
  private val productDetailsMapper: ProductDetailsMapper,
  private val pageMapper: PageMapper,
  private val reviewMapper: DtoMapper,
  private val reviewService: FakeProductService,
  private val categoryMapper: ModelMapper,
  private val categoryRequestMapper: ProductListQueryMapper,
  private val searchRequestMapper: SearchQueryMapper
) : ListingDataSource {

  /**
   * On success each product in the response data is mapped one by one, so an empty response list
   * yields an empty result list.
   */
  override suspend fun getPopularProducts(): Either<Error, List<Product>> {
    val result = productApi.getPopularProducts()
    return toServiceResult(
      when (result) {
        is Either.Left -> Either.Left(result.value)
        is Either.Right -> Either.Right(result.value.data.map(productMapper::mapProduct))
      }
    )
  }

  override suspend fun getProductReviews(
    id: Long,
    page: Int
  ): Either<Error, Page<ProductReviewItem>> {
    // The page mapper gets the review mapper, so it converts review items and pagination metadata
    // together.
    val result = productApi.getProductReviews(id, page)
    return toServiceResult(
      when (result) {
        is Either.Left -> Either.Left(result.value)
        is Either.Right -> Either.Right(pageMapper.map(result.value, reviewMapper))
      }
    )
  }

  override suspend fun getRecommendedProducts(): Either<Error, List<Product>> {
    // Recommended products come from the related-products endpoint; no separate recommendations
    // call is made.
    val result = productApi.getRelatedProducts()
    return toServiceResult(
      when (result) {
        is Either.Left -> Either.Left(result.value)
        is Either.Right -> Either.Right(result.value.data.map(productMapper::mapProduct))
      }
    )
  }

  override suspend fun fetchRecords(
    id: Long,
    page: Int
  ): Either<Error, Page<UserGalleryItem>> {
    // Forwarded unchanged to reviewService; no API call or mapping happens here.
    return reviewService.fetchRecords(id, page)
  }

  override suspend fun fetchRecord(id: Long, recordId: Long): UserGalleryItem {
    return reviewService.fetchRecord(id, recordId)
  }

  override suspend fun searchProducts(search: ProductQuery.SearchProducts): Page<Product> {
    val request = searchRequestMapper.convert(search)
    // No Either wraps this path, so the response is mapped straight into a page of products.
    val response = productApi.searchProducts(request)
    return pageMapper.map(response, productMapper)
  }

  override suspend fun getCategoryProducts(search: ProductQuery.CategoryProducts): CategoryProducts {
    val request = categoryRequestMapper.convert(search)
    val response = productApi.searchCategoryProducts(request)
    // The category response is repacked into a PageableDto that holds only data and pagination,
    // which lets the shared page mapper handle it; filters are left out of this copy.
    val page: Page<Product> = pageMapper.map(
      PageableDto(
        data = response.data,
        meta = PageableMetaDto(
          pagination = response.meta.pagination
        )
      ), productMapper
    )
    // Filters are read from the original response meta and mapped with categoryMapper, separately
    // from the page built above.
    return CategoryProducts(
      data = page.data,
      pagination = page.pagination,
      filters = mapFilters(categoryMapper, response.meta.filters)
    )
  }

  override suspend fun getPointStoreProducts(search: ProductQuery.PointStoreProducts): Page<Product> {
    // Only the page number from the query is sent to the API.
    val response = productApi.getPointStoreProducts(search.page)
    return pageMapper.map(response, productMapper)
  }

  override suspend fun getProduct(id: Long): Either<Error, ProductDetails> {
    return toServiceResult(
      when (val result = productApi.getProductDetails(id)) {
        is Either.Left -> Either.Left(result.value)
        is Either.Right -> {
          // The details DTO is unwrapped from the response's data field before conversion.
          val details = result.value.data
          val product = productDetailsMapper.convert(details)
          Either.Right(product)
        }
      }
    )
  }

  override suspend fun getProductsForSale(search: ProductQuery.SaleProducts): Page<Product> {
    // Both the sale id and the page number come from the query.
    val response = productApi.getSaleProducts(search.saleId, search.page)
    return pageMapper.map(response, productMapper)
  }
}
