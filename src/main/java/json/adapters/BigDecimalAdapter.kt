/*
 * Moshi adapter that maps BigDecimal to and from a JSON string, passing JSON null through
 * unchanged in both directions.
 */
package json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonWriter
import java.math.BigDecimal

object BigDecimalAdapter : JsonAdapter<BigDecimal>() {
    override fun fromJson(reader: JsonReader): BigDecimal? =
        if (reader.peek() == NULL) {
            reader.nextNull<BigDecimal>()
        } else {
            // nextString also accepts a JSON number, so both 1.50 and "1.50" parse; non-numeric
            // text throws NumberFormatException.
            reader.nextString().toBigDecimal()
        }

    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.toString())
        }
    }
}
