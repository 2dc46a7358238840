/*
 * Converts ProductReviewsDto to and from a JSON object with "quantity" and "rating". Reading
 * matches keys in any order, skips unknown ones, and requires both keys before the DTO is built.
 * Writing emits quantity then rating. Both adapters come from the Moshi instance passed in.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductReviewsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductReviewsDto>() {
  /**
   * Indexes 0 and 1 from selectName map to quantity and rating in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("quantity", "rating")

  private val quantityAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "quantity")

  private val ratingAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.java, emptySet(), "rating")

  public override fun fromJson(reader: JsonReader): ProductReviewsDto? {
    var quantity: Int? = null
    var rating: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here; an absent key throws only after the whole object is read.
        0 -> quantity = quantityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        1 -> rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
            "rating", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"quantity": 3, "rating": 4.5, "x": []}, "x" is skipped and the result is
    // ProductReviewsDto(3, 4.5f); no range is checked on either value.
    return ProductReviewsDto(
        quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductReviewsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quantity")
    quantityAdapter.toJson(writer, value.quantity)
    writer.name("rating")
    ratingAdapter.toJson(writer, value.rating)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProductReviewsDto").append(')') }
}
