/*
 * Converts MenuItemDto to and from a JSON object, mapping the image_url key to imageUrl. fromJson
 * collects fields in nullable locals while walking the keys, skips unknown ones, and constructs
 * the DTO once the object ends. toJson writes all five keys in a fixed order. URL and the sealed
 * target type are handled by adapters looked up from the given Moshi.
 */
package com.alrovex.client.commerce.api.dto.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

class MenuItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MenuItemDto>() {
  /**
   * Indices follow this order, so image_url is 1 and url is 4 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "image_url", "target", "title", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * Shared by image_url and url; constructing this adapter fails unless the given Moshi can supply
   * an adapter for URL.
   */
  private val urlAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(), "imageUrl")

  private val targetAdapter: JsonAdapter<MenuItemTargetDto> =
      moshi.adapter(MenuItemTargetDto::class.java, emptySet(), "target")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = "GeneratedJsonAdapter(MenuItemDto)"

  override fun fromJson(reader: JsonReader): MenuItemDto {
    var id: Int? = null
    var imageUrl: URL? = null
    var target: MenuItemTargetDto? = null
    var title: String? = null
    var url: URL? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched key returns -1 without being consumed, hence skipName then skipValue. A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> imageUrl = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)
        2 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target",
            reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        4 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Errors carry both the Kotlin name and the JSON key; for example, an absent image_url is
    // reported as imageUrl and image_url.
    return MenuItemDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        target = target ?: throw Util.missingProperty("target", "target", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * Throws on a null item instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: MenuItemDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("image_url")
    urlAdapter.toJson(writer, value.imageUrl)
    writer.name("target")
    targetAdapter.toJson(writer, value.target)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("url")
    urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
