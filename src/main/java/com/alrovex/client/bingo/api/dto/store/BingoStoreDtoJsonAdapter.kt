/*
 * Converts BingoStoreDto to and from JSON by hand, matching keys through a prebuilt options table
 * and handing each value to a child adapter from the Moshi instance. Reading gathers fields into
 * nullable locals and builds the DTO only after the object closes, so key order in the input does
 * not matter. Any JSON null or absent key raises an exception rather than yielding a partial
 * object.
 */
package com.alrovex.client.bingo.api.dto.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class BingoStoreDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BingoStoreDto>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "language", "country",
      "country_switcher_allowed", "account")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "countrySwitcherAllowed")

  private val storeAccountDtoAdapter: JsonAdapter<StoreAccountDto> =
      moshi.adapter(StoreAccountDto::class.java, emptySet(), "storeAccount")

  public override fun fromJson(reader: JsonReader): BingoStoreDto {
    var id: String? = null
    var language: String? = null
    var country: String? = null
    var countrySwitcherAllowed: Boolean? = null
    var storeAccount: StoreAccountDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a key not in options; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> language = stringAdapter.fromJson(reader) ?: throw unexpectedNull("language",
            "language", reader)
        2 -> country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country", "country",
            reader)
        3 -> countrySwitcherAllowed = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("countrySwitcherAllowed", "country_switcher_allowed", reader)
        4 -> storeAccount = storeAccountDtoAdapter.fromJson(reader) ?: throw
            unexpectedNull("storeAccount", "account", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are only detected here, after endObject, so an absent account key fails even if
    // the rest of the object parsed.
    return BingoStoreDto(
        id = id ?: throw missingProperty("id", "id", reader),
        language = language ?: throw missingProperty("language", "language", reader),
        country = country ?: throw missingProperty("country", "country", reader),
        countrySwitcherAllowed = countrySwitcherAllowed ?: throw
            missingProperty("countrySwitcherAllowed", "country_switcher_allowed", reader),
        storeAccount = storeAccount ?: throw missingProperty("storeAccount", "account", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: BingoStoreDto?) {
    // Null is rejected outright; callers that need to write null must use the nullSafe() wrapper
    // of this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("country_switcher_allowed")
    booleanAdapter.toJson(writer, value.countrySwitcherAllowed)
    writer.name("account")
    storeAccountDtoAdapter.toJson(writer, value.storeAccount)
    writer.endObject()
  }

  /**
   * 37 is only an initial StringBuilder capacity and does not limit the result.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BingoStoreDto").append(')') }
}
