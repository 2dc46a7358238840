/*
 * Converts a store shipping characteristic DTO into the domain model. Both money amounts are
 * wrapped as Price values in the one currency supplied alongside the DTO.
 */
package app.shipping

import app.common.func.Converter
import app.model2.Price
import app.model.store.StoreShippingCharacteristic
import com.alrovex.client.commerce.api.dto.store.StoreShippingCharacteristicDto
import java.util.Currency

class ShippingCharacteristicMapper : Converter<ShippingCharacteristicMapper.Params, StoreShippingCharacteristic> {

    /**
     * Params pairs the DTO with the Currency that both prices are expressed in.
     */
    data class Params(
        val shippingCharacteristic: StoreShippingCharacteristicDto,
        val currency: Currency
    )

    override fun convert(from: Params): StoreShippingCharacteristic {
        /**
         * Delivery time is passed through unchanged; only the two amounts are converted.
         */
        return StoreShippingCharacteristic(
            from.shippingCharacteristic.deliveryTime,
            freeShippingThreshold = Price(
                from.shippingCharacteristic.freeShippingThreshold.toBigDecimal(),
                from.currency
            ),
            minShippingPrice = Price(
                from.shippingCharacteristic.minShippingPrice.toBigDecimal(),
                from.currency
            ),
        )
    }
}
