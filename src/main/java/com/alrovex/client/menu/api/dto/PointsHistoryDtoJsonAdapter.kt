/*
 * Reads and writes PointsHistoryDto as a JSON object, using one Moshi adapter per value type.
 * fromJson stores each recognised key in a nullable local and rejects a required key holding JSON
 * null at once. After the closing brace it rejects any required key that never appeared. toJson
 * writes the five keys in options order.
 */
package com.alrovex.client.menu.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.ZonedDateTime

class PointsHistoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PointsHistoryDto>() {
    /**
     * selectName returns a key's index in this list, and that index must match the branch numbers
     * in fromJson; "reward_name" yields 3.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "date_added",
        "points",
        "reward_type",
        "reward_name",
        "order_id",
    )

    /**
     * ZonedDateTime has no built-in Moshi adapter, so the Moshi passed in must have one
     * registered, or this lookup throws during construction.
     */
    val eventDateAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(ZonedDateTime::class.java, emptySet(), "eventDate")

    val pointsAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "points")

    /**
     * Serves both reward_type and reward_name.
     */
    val rewardTypeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "rewardType")

    /**
     * javaObjectType requests the boxed Long, whose adapter can carry null, unlike the primitive
     * Int behind points.
     */
    val orderIdAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "orderId")

    override fun fromJson(reader: JsonReader): PointsHistoryDto {
        // Null after the loop means the key never appeared, because a present JSON null for a
        // required key is rejected inside the loop.
        var eventDate: ZonedDateTime? = null
        var points: Int? = null
        var rewardType: String? = null
        var rewardName: String? = null
        var orderId: Long? = null

        reader.beginObject()
        // Keys may come in any order, and a repeated key overwrites the earlier value:
        // {"points":5,"points":7} gives 7.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventDate = eventDateAdapter.fromJson(reader)
                    if (eventDate == null) {
                        throw unexpectedNull(
                            "eventDate",
                            "date_added",
                            reader,
                        )
                    }
                }

                1 -> {
                    points = pointsAdapter.fromJson(reader)
                    if (points == null) {
                        throw unexpectedNull(
                            "points",
                            "points",
                            reader,
                        )
                    }
                }

                2 -> {
                    rewardType = rewardTypeAdapter.fromJson(reader)
                    if (rewardType == null) {
                        throw unexpectedNull(
                            "rewardType",
                            "reward_type",
                            reader,
                        )
                    }
                }

                3 -> {
                    rewardName = rewardTypeAdapter.fromJson(reader)
                    if (rewardName == null) {
                        throw unexpectedNull(
                            "rewardName",
                            "reward_name",
                            reader,
                        )
                    }
                }

                // Not null-checked: a JSON null and an absent order_id both leave orderId null.
                4 -> orderId = orderIdAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so the name and
                    // then its value are skipped and the extra key is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required values are checked in argument order, so if points and reward_name are both
        // absent, the error names points.
        return PointsHistoryDto(
            eventDate = eventDate ?: throw missingProperty(
                "eventDate",
                "date_added",
                reader,
            ),
            points = points ?: throw missingProperty(
                "points",
                "points",
                reader,
            ),
            rewardType = rewardType ?: throw missingProperty(
                "rewardType",
                "reward_type",
                reader,
            ),
            rewardName = rewardName ?: throw missingProperty(
                "rewardName",
                "reward_name",
                reader,
            ),
            orderId = orderId,
        )
    }

    override fun toJson(writer: JsonWriter, value: PointsHistoryDto?) {
        // Null is rejected rather than written as JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("date_added")
        eventDateAdapter.toJson(writer, value.eventDate)
        writer.name("points")
        pointsAdapter.toJson(writer, value.points)
        writer.name("reward_type")
        rewardTypeAdapter.toJson(writer, value.rewardType)
        writer.name("reward_name")
        rewardTypeAdapter.toJson(writer, value.rewardName)
        writer.name("order_id")
        orderIdAdapter.toJson(writer, value.orderId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PointsHistoryDto)"
}
