/*
 * Converts ProductStockDto to and from a JSON object with keys "value" and "level". fromJson
 * accepts the keys in any order, skips unknown keys, and requires both before building the DTO.
 * toJson writes value then level. The level adapter comes from the Moshi instance passed in, so
 * that instance decides how the level is encoded.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductStockDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductStockDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "level")

  private val valueAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "value")

  /**
   * The adapter for ProductStockStatus is taken from the Moshi instance given to the constructor.
   */
  private val levelAdapter: JsonAdapter<ProductStockStatus> =
      moshi.adapter(ProductStockStatus::class.java, emptySet(), "level")

  public override fun fromJson(reader: JsonReader): ProductStockDto? {
    var value__: Int? = null
    var level: ProductStockStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages name the property "value__" while the JSON key is "value"; a JSON null
        // for either field throws here.
        0 -> value__ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        1 -> level = levelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key never appeared, this throws; value is checked before level.
    return ProductStockDto(
        value = value__ ?: throw Util.missingProperty("value__", "value", reader), 
        level = level ?: throw Util.missingProperty("level", "level", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductStockDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value.value)
    writer.name("level")
    levelAdapter.toJson(writer, value.level)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProductStockDto").append(')') }
}
