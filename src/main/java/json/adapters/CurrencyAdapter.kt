/*
 * Moshi adapter that reads and writes Currency as its ISO 4217 code string, with JSON null mapped
 * to null both ways.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import java.util.Currency

object CurrencyAdapter : JsonAdapter<Currency>() {
    override fun fromJson(reader: JsonReader): Currency? =
        if (reader.peek() == NULL) {
            reader.nextNull<Currency>()
        } else {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know, so
            // an unknown code fails the whole read.
            Currency.getInstance(reader.nextString())
        }

    override fun toJson(writer: JsonWriter, value: Currency?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.currencyCode)
        }
    }
}
