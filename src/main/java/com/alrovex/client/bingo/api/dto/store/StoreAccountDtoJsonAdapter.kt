/*
 * Reads and writes StoreAccountDto as a two-key JSON object, and is the adapter Moshi supplies to
 * BingoStoreDtoJsonAdapter for the account value. Both flags go through one boolean adapter;
 * reading fills nullable locals and checks them once the object is closed, so null or absent flags
 * throw.
 */
package com.alrovex.client.bingo.api.dto.store

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class StoreAccountDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreAccountDto>() {
  /**
   * Position 0 is enabled and 1 is phone_number_required, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled",
      "phone_number_required")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

  public override fun fromJson(reader: JsonReader): StoreAccountDto {
    var enabled: Boolean? = null
    var phoneNumberRequired: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("enabled", "enabled",
            reader)
        1 -> phoneNumberRequired = booleanAdapter.fromJson(reader) ?: throw
            unexpectedNull("phoneNumberRequired", "phone_number_required", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue discards an unknown key together with its whole value,
          // including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StoreAccountDto(
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
        phoneNumberRequired = phoneNumberRequired ?: throw
            missingProperty("phoneNumberRequired", "phone_number_required", reader)
    )
  }

  /**
   * Writes both keys in a fixed order; a null value throws instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: StoreAccountDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("phone_number_required")
    booleanAdapter.toJson(writer, value.phoneNumberRequired)
    writer.endObject()
  }

  /**
   * 41 is a capacity hint for the builder, not a length limit.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StoreAccountDto").append(')') }
}
