package app.product.usecase

import app.repository.SaleRepository
import com.dropbox.android.external.store4.StoreRequest

class SaleProductsUseCase(private val saleRepository: SaleRepository) {
    /** Streams one sale from the sale store as the request asks (cached, refreshed or fresh). */
    operator fun invoke(request: StoreRequest<Long>) = saleRepository.saleStore.stream(request)

    /** Fetches the sale list again, bypassing the cache. */
    suspend fun load() = saleRepository.refreshSales()
}
