/*
 * Converts ProductSaleDto to and from a JSON object with keys "price" and "discount_percentage".
 * fromJson reads known keys in any order, skips others, and throws if either value is null or
 * absent. toJson writes price then discount_percentage. Parsing of the BigDecimal value is left to
 * the adapter that the Moshi instance provides.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class ProductSaleDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductSaleDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("price", "discount_percentage")

  /**
   * The Moshi instance passed in decides how JSON numbers or strings become a BigDecimal.
   */
  private val priceAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "price")

  private val discountPercentageAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "discountPercentage")

  public override fun fromJson(reader: JsonReader): ProductSaleDto? {
    var price: BigDecimal? = null
    var discountPercentage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        // The percentage is not checked against any range or against the price; the two are stored
        // independently.
        1 -> discountPercentage = discountPercentageAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("discountPercentage", "discount_percentage", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"price": 9.99, "discount_percentage": 20, "extra": 1}, "extra" is skipped and the
    // result carries price 9.99 and percentage 20.
    return ProductSaleDto(
        price = price ?: throw Util.missingProperty("price", "price", reader),
        discountPercentage = discountPercentage ?: throw Util.missingProperty("discountPercentage",
            "discount_percentage", reader),
    )
  }

  /**
   * A null value throws NullPointerException, so callers that write nullable sales must wrap this
   * adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value: ProductSaleDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.name("discount_percentage")
    discountPercentageAdapter.toJson(writer, value.discountPercentage)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ProductSaleDto").append(')') }
}
