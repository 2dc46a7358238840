/*
 * Converts ProductReviewItemDto to and from a JSON object with seven keys. fromJson stores each
 * known key in a nullable local, in whatever order the keys arrive, and skips unknown keys. After
 * the object closes it builds the DTO and throws for any required field that never appeared.
 * toJson writes all seven keys in a fixed order. The author, time and other field adapters come
 * from the Moshi instance passed in, so that instance decides how nested authors and timestamps
 * are encoded.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.ZonedDateTime

class ProductReviewItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductReviewItemDto>() {
  /**
   * The index selectName returns is a position in this list, so the when branches below must
   * follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "product_id", "author",
      "text", "rating", "created_at", "country")

  /**
   * Serves both "id" and "product_id", because both are Long.
   */
  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val authorAdapter: JsonAdapter<ProductReviewAuthorDto> =
      moshi.adapter(ProductReviewAuthorDto::class.java, emptySet(), "author")

  private val textAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "text")

  private val ratingAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "rating")

  /**
   * The Moshi instance passed in decides how ZonedDateTime is parsed and formatted; this class
   * adds no format of its own.
   */
  private val createdAtAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "createdAt")

  private val countryAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "country")

  public override fun fromJson(reader: JsonReader): ProductReviewItemDto? {
    var id: Long? = null
    var productId: Long? = null
    var author: ProductReviewAuthorDto? = null
    var text: String? = null
    var rating: Int? = null
    var createdAt: ZonedDateTime? = null
    var country: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null for any field except country throws here, naming both the property and the
        // JSON key; a repeated key keeps the last value.
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> productId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        2 -> author = authorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
            "author", reader)
        3 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        // The rating is not range-checked, so any Int is accepted.
        4 -> rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
            "rating", reader)
        5 -> createdAt = createdAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "createdAt", "created_at", reader)
        // Absent and explicit null both leave country null.
        6 -> country = countryAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated in the order written, so when several fields are missing, the
    // error names the first of id, productId, author, text, rating, createdAt.
    return ProductReviewItemDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        author = author ?: throw Util.missingProperty("author", "author", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        country = country,
    )
  }

  /**
   * Every key is written, country included even when it is null.
   */
  public override fun toJson(writer: JsonWriter, value: ProductReviewItemDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("product_id")
    idAdapter.toJson(writer, value.productId)
    writer.name("author")
    authorAdapter.toJson(writer, value.author)
    writer.name("text")
    textAdapter.toJson(writer, value.text)
    writer.name("rating")
    ratingAdapter.toJson(writer, value.rating)
    writer.name("created_at")
    createdAtAdapter.toJson(writer, value.createdAt)
    writer.name("country")
    countryAdapter.toJson(writer, value.country)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductReviewItemDto").append(')') }
}
