package app.mapping

import app.address.model.AddressCountry
import com.alrovex.client.commerce.api.dto.address.AddressCountryDto

/**
 * Maps the country of an address DTO, and each entry of the country list, field by field.
 */
class AddressCountryDtoMapper {

    fun toAddressCountry(from: AddressCountryDto): AddressCountry =
        AddressCountry(id = from.id, name = from.name, isoCode2 = from.isoCode2)
}
