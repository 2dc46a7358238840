/*
 * Serializable country; name is recomputed from iso2 in the default locale on each read.
 */
package com.alrovex.client.domain.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Locale

@Keep
data class Country(
    val iso2: String,
    val countryPhoneCode: Int,
) : Serializable {

    val name: String
        get() = Locale("", iso2).displayCountry
}
