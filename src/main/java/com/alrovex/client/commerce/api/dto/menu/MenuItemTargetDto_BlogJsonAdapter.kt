/*
 * Reads and writes MenuItemTargetDto.Blog as a one-key JSON object {"id": n}. fromJson skips any
 * other keys, so {"id": 7, "type": "blog"} yields Blog(7). A missing id throws after the object
 * closes, and a null id throws at its key. toJson throws on a null Blog and otherwise writes only
 * id.
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MenuItemTargetDto_BlogJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuItemTargetDto.Blog>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(MenuItemTargetDto.Blog)"

  override fun fromJson(reader: JsonReader): MenuItemTargetDto.Blog {
    var id: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns -1 for any key other than id and leaves it unconsumed, so both name
        // and value are skipped.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MenuItemTargetDto.Blog(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MenuItemTargetDto.Blog?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
