/*
 * Converts ProductReviewAuthorDto to and from a JSON object. Reading takes keys in any order,
 * stores each known one in a local, skips unknown ones, and builds the DTO once the object closes.
 * Writing always emits "name" then "avatar". Both field adapters are looked up once from the Moshi
 * instance at construction.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

class ProductReviewAuthorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductReviewAuthorDto>() {
  /**
   * selectName returns the position in this list, so 0 means "name" and 1 means "avatar"; the when
   * branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "avatar")

  private val nameAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val avatarAdapter: JsonAdapter<URL?> =
      moshi.adapter(URL::class.java, emptySet(), "avatar")

  public override fun fromJson(reader: JsonReader): ProductReviewAuthorDto? {
    var name: String? = null
    var avatar: URL? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent "name" fails only after
        // endObject; a repeated key overwrites the earlier value.
        0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> avatar = avatarAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductReviewAuthorDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatar = avatar,
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductReviewAuthorDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("avatar")
    avatarAdapter.toJson(writer, value.avatar)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ProductReviewAuthorDto").append(')') }
}
