/*
 * Adapts a remote sale API to the detail data source, using a single mapper to turn sale DTOs into
 * domain Sale objects. getSale returns the mapped sale directly, while getCurrentSales keeps the
 * API's Either, passing errors through and mapping each sale on success before toServiceResult.
 */
package app.network.commerce

import app.api.SaleService
import app.datasource.DetailDataSource
import app.either.Either
import app.network.commerce.AddressCountryDtoMapper
import app.network.commerce.toServiceResult
import com.alrovex.client.domain.model.Error
import sale.Sale

class NetworkSaleService(
  private val saleApi: SaleService,
  private val saleMapper: AddressCountryDtoMapper
) : DetailDataSource {

  override suspend fun getSale(id: Long): Sale {
    val response = saleApi.getSale(id)
    return saleMapper.map(response.data)
  }

  override suspend fun getCurrentSales(): Either<Error, List<Sale>> {
    return toServiceResult(
      when (val response = saleApi.getCurrentSales()) {
        is Either.Left -> Either.Left(response.value)
        is Either.Right -> Either.Right(
          response.value.data.map(saleMapper::map)
        )
      }
    )
  }
}
