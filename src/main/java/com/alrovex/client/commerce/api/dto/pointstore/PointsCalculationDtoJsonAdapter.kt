/*
 * Converts PointsCalculationDto to and from a JSON object with keys amount, points and
 * reward_type. Reading fills three nullable locals as keys arrive in any order, then builds the
 * DTO only after the closing brace, so a missing key or an explicit null ends the read with an
 * exception instead of a default. Writing emits all three keys in a fixed order, with one Int
 * adapter shared by amount and points.
 */
package com.alrovex.client.commerce.api.dto.pointstore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PointsCalculationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PointsCalculationDto>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "points",
        "reward_type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "rewardType")

    override fun toString(): String = "GeneratedJsonAdapter(PointsCalculationDto)"

    override fun fromJson(reader: JsonReader): PointsCalculationDto {
        var amount: Int? = null
        var points: Int? = null
        var rewardType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so for amount 1 followed by amount 2
            // the DTO gets 2.
            when (reader.selectName(options)) {
                0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                1 -> points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points",
                        "points", reader)
                2 -> rewardType = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rewardType", "reward_type", reader)
                -1 -> {  // Unknown name, skip it.
                    // An unmatched key such as extra in {"amount":1,"extra":true} is dropped
                    // together with its whole value, leaving the reader at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PointsCalculationDto(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            points = points ?: throw Util.missingProperty("points", "points", reader),
            rewardType = rewardType ?:
                    throw Util.missingProperty("rewardType", "reward_type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value_`: PointsCalculationDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, `value_`.amount)
        writer.name("points")
        intAdapter.toJson(writer, `value_`.points)
        writer.name("reward_type")
        stringAdapter.toJson(writer, `value_`.rewardType)
        writer.endObject()
    }
}
