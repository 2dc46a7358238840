/*
 * Converts small lookup values according to a type code fixed at construction: 0 drawn bingo
 * numbers, 1 menu location ids, 2 review summaries, 3 user countries, and any other code
 * personal-information countries. The input is cast to the DTO that code expects, so a mismatched
 * value throws ClassCastException.
 */
package app.mapping

import app.common.func.Converter
import app.menu.model.MenuLocation
import app.model2.BingoNumber
import com.alrovex.client.bingo.api.dto.NumberDrawDto
import com.alrovex.client.commerce.api.dto.product.ProductReviewsDto
import com.alrovex.client.common.api.dto.user.UserCountryDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationCountryDto
import data.model.ProductReviews
import personal.PersonalInformationCountry
import user.Country2

/**
 * Performs a single mapping, selected by [type].
 */
class LookupMapper(private val type: Int) : Converter<Any?, Any?> {

    override fun convert(from: Any?): Any? {
        return when (type) {
            0 -> with(from as NumberDrawDto) { BingoNumber(number, column) }
            1 -> toMenuLocation(from as String)
            2 -> with(from as ProductReviewsDto) { ProductReviews(rating, quantity) }
            3 -> with(from as UserCountryDto) { Country2(id, name, isoCode2, isoCode3) }
            else -> toCountry(from as PersonalInformationCountryDto)
        }
    }

    fun toCountry(from: PersonalInformationCountryDto): PersonalInformationCountry {
        return with(from) {
            PersonalInformationCountry(
                id = id,
                name = name,
                isoCode2 = isoCode2,
                isoCode3 = isoCode3
            )
        }
    }

    /**
     * Scans all MenuLocation values for an exact id match; an unknown or differently cased id
     * throws IllegalArgumentException.
     */
    fun toMenuLocation(from: String): MenuLocation {
        return MenuLocation.values().find { it.id == from }
            ?: throw IllegalArgumentException("Unknown menu location: $from")
    }
}
