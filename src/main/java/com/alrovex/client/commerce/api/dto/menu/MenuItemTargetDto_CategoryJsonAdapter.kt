/*
 * Reads and writes MenuItemTargetDto.Category as a JSON object whose only field is a Long id.
 * Every key other than id is skipped, and a later duplicate id overwrites an earlier one. The
 * Category is built only after endObject, where an absent id raises missingProperty. Writing a
 * null Category throws, so nullable uses need nullSafe().
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MenuItemTargetDto_CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuItemTargetDto.Category>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(MenuItemTargetDto.Category)"

  override fun fromJson(reader: JsonReader): MenuItemTargetDto.Category {
    var id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects included; for example,
          // {"id":3,"meta":{"a":1}} gives Category(3).
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MenuItemTargetDto.Category(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MenuItemTargetDto.Category?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
