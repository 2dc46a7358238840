/*
 * Plugs type-specific adapters into a Moshi.Builder through the JsonAdapterRegistrar hook.
 * register changes the builder passed to it and returns nothing, so it has to run before the
 * caller builds Moshi from that builder.
 */
package app.json2

import app.moshi2.JsonAdapterRegistrar
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import java.net.URL
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Currency
import json.adapters.BigDecimalAdapter
import json.adapters.CurrencyAdapter
import json.adapters.LocalDateAdapter
import json.adapters.UrlAdapter
import json.adapters.ZonedDateTimeAdapter

/** A [JsonAdapterRegistrar] that registers custom Moshi adapters. */
class MoshiAdapters : JsonAdapterRegistrar {

    /** Adds the adapters for currency, date, decimal and URL types. */
    override fun register(builder: Moshi.Builder) {
        // Each add matches its exact Java class, so related types such as OffsetDateTime are
        // handled by whatever other adapters the builder has.
        with(builder) {
            add(Currency::class.java, CurrencyAdapter)
            add(LocalDate::class.java, LocalDateAdapter)
            add(ZonedDateTime::class.java, ZonedDateTimeAdapter)
            add(BigDecimal::class.java, BigDecimalAdapter)
            add(URL::class.java, UrlAdapter)
        }
    }
}
