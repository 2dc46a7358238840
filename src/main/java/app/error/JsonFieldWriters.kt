package app.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Writes an Int field's value through its adapter, then the name of the field that follows it.
 */
fun writeIntField(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, nextName: String) {
    adapter.toJson(writer, value)
    writer.name(nextName)
}

/**
 * Writes a Long field's value through its adapter, then the name of the field that follows it.
 */
fun writeLongField(value: Long, adapter: JsonAdapter<Long>, writer: JsonWriter, nextName: String) {
    adapter.toJson(writer, value)
    writer.name(nextName)
}
