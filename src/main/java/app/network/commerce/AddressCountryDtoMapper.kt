package app.network.commerce

import com.alrovex.client.commerce.api.dto.sale.SaleDto
import sale.Sale

/** Maps a sale of the sales endpoints; the countdown text is worked out where it is shown. */
class AddressCountryDtoMapper {
    fun map(from: SaleDto): Sale = with(from) {
        Sale(id, name, description, image, bannerImage, startDate, endDate, showInMobile, showCounter, parsedCountdownText = null)
    }
}
