/*
 * Copies the stock value from the DTO and converts the DTO's stock status into the app's
 * StockLevel.
 */
package app.mapping2

import app.common.func.Converter
import com.alrovex.client.commerce.api.dto.product.ProductStockDto
import com.alrovex.client.commerce.api.dto.product.ProductStockStatus
import data.model.ProductStock
import data.model.StockLevel

internal class ProductStockMapper : Converter<ProductStockDto, ProductStock> {

    override fun convert(from: ProductStockDto) = ProductStock(
        value = from.value,
        level = when (from.level) {
            // The when has no else, so it must cover every ProductStockStatus; adding a new status
            // breaks compilation until it is mapped here.
            ProductStockStatus.SOLD_OUT -> StockLevel.SoldOut
            ProductStockStatus.FEW_IN_STOCK -> StockLevel.FewInStock
            ProductStockStatus.IN_STOCK -> StockLevel.InStock
        },
    )
}
