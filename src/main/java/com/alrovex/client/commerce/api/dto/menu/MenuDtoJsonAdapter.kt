/*
 * Converts MenuDto to and from a JSON object. fromJson walks the keys once, holding each known
 * field in a nullable local and skipping unknown keys, then builds the DTO after endObject. toJson
 * writes the five keys in a fixed order. Items go through whatever adapter the given Moshi
 * resolves for List<MenuItemDto>.
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MenuDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuDto>() {
  /**
   * The when branches below match on index order here, so id is 0 and items is 4; reorder both
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "location", "platform", "title", "items")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One String adapter serves location, platform and title; the trailing name is a label, not a
   * JSON key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "location")

  private val itemsAdapter: JsonAdapter<List<MenuItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MenuItemDto::class.java),
      emptySet(), "items")

  override fun toString(): String = "GeneratedJsonAdapter(MenuDto)"

  override fun fromJson(reader: JsonReader): MenuDto {
    var id: Long? = null
    var location: String? = null
    var platform: String? = null
    var title: String? = null
    var items: List<MenuItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matching key and returns its index. On -1 the key stays unread, so
      // it is skipped before its value. A repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        2 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
            "platform", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run after endObject, so {"id":1,"title":"A"} is read to the end and then fails on
    // location with a JsonDataException. An explicit null already fails at its key.
    return MenuDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * A null value throws; write nullable menus through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: MenuDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
