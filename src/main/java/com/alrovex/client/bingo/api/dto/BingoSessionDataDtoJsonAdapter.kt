/*
 * Reads and writes BingoSessionDataDto. It walks the JSON object once, matches keys against
 * options, keeps each value in a local and skips unknown keys. Once the object closes, it checks
 * that all seven fields were present. Nested games are delegated to the BingoGameDto adapter
 * through a List adapter, so a whole session, its games and each game's draws are decoded in one
 * call. On output, the keys are written in the same order as options.
 */
package com.alrovex.client.bingo.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

internal class BingoSessionDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BingoSessionDataDto>() {

    /**
     * Positions 0 to 6 here are the branch numbers used in fromJson; reordering this list means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "session_id",
        "name",
        "published_at",
        "state",
        "livery_stream_id",
        "bingoGames",
    )

    /**
     * One String adapter serves all five text fields: id, session_id, name, state and
     * livery_stream_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The lookup happens at construction, so the Moshi instance passed in must already be able to
     * produce a LocalDateTime adapter.
     */
    private val publishedAtAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "publishedAt")
    /**
     * Each element is decoded by whatever BingoGameDto adapter Moshi supplies, so game-level rules
     * also apply inside this list.
     */
    private val bingoGamesAdapter: JsonAdapter<List<BingoGameDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BingoGameDto::class.java),
        emptySet(),
        "bingoGames",
    )

    /**
     * Example:
     * {"id":"a","session_id":"s","name":"n","published_at":…,"state":"live","livery_stream_id":"l","bingoGames":[]}
     * fills all seven locals. If bingoGames is dropped, the same input throws a missing-property
     * error for bingoGames after endObject.
     */
    override fun fromJson(reader: JsonReader): BingoSessionDataDto? {
        var id: String? = null
        var sessionId: String? = null
        var name: String? = null
        var publishedAt: LocalDateTime? = null
        var state: String? = null
        // Feeds the liveryStreamId property; the error messages below use that property name.
        var livery: String? = null
        var games: List<BingoGameDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "session_id", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> publishedAt = publishedAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "published_at", reader)
                4 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                5 -> livery = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveryStreamId", "livery_stream_id", reader)
                // A null list is rejected; an empty array is accepted as an empty list.
                6 -> games = bingoGamesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bingoGames", "bingoGames", reader)
                -1 -> {
                    // Consumes an unrecognised key and its whole value, including nested objects
                    // or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments follow the constructor order. Each missing key throws, and the first absent
        // one in this order is the one reported.
        return BingoSessionDataDto(
            id ?: throw Util.missingProperty("id", "id", reader),
            sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
            livery ?: throw Util.missingProperty("liveryStreamId", "livery_stream_id", reader),
            games ?: throw Util.missingProperty("bingoGames", "bingoGames", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BingoSessionDataDto?) {
        // Writing a null session is refused rather than emitted as JSON null.
        val dto = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, dto.id)
        writer.name("session_id")
        stringAdapter.toJson(writer, dto.sessionId)
        writer.name("name")
        stringAdapter.toJson(writer, dto.name)
        writer.name("published_at")
        publishedAtAdapter.toJson(writer, dto.publishedAt)
        writer.name("state")
        stringAdapter.toJson(writer, dto.state)
        writer.name("livery_stream_id")
        stringAdapter.toJson(writer, dto.liveryStreamId)
        // Written with the same camelCase key that fromJson matches, so output read back by this
        // adapter round-trips.
        writer.name("bingoGames")
        bingoGamesAdapter.toJson(writer, dto.bingoGames)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BingoSessionDataDto)"
}
