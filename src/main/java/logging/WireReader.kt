/*
 * Decodes protobuf wire-format data from a ByteArray, and also holds separate helpers for strings,
 * packed offsets, Bundles, validation results and stack traces. Each read helper takes a start
 * position and returns the position just past what it consumed. The decoded value goes into a
 * shared Registers holder as intValue, longValue or objectValue. The caller must take each result
 * from the holder before the next read, because the next call overwrites it. parseUnknownField,
 * readMessage and the repeated readers build on readVarint, readVarintSlow and the fixed-width
 * readers, and parseUnknownField calls itself for nested groups.
 */
package logging

import android.os.Bundle
import com.google.android.gms.internal.measurement.q_2
import com.alrovex.client.domain.model.Error
import com.alrovex.client.domain.model.ValidationError
import diagnostics.Diagnostics
import app.either2.ErrorHandler
import geometry.PackedOffset
import http.Request
import invocation.Invocation
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.abs
import packing.PackedFloats
import ranges.Limits
import app.repository.StoreResult
import app.model2.ValidationResult
import validation.FieldMessage
import validation.Validated
import values.IntValues
import wire.ByteString
import wire.Encoding
import wire.GeneratedMessage
import wire.IntList
import wire.InvalidMessageException
import wire.Registers
import wire.RepeatedField
import wire.Schema
import wire.UnknownFields
import wire.Utf8
import wire.Utf8Bytes

object WireReader {

    /**
     * Parses an unknown field and stores it in [unknownFields].
     *
     * @param tag The tag, which should already have been parsed, and from which the field number and wire
     * type can be determined.
     * @return the position after the parsed field.
     */
    @Throws(InvalidMessageException::class)
    fun parseUnknownField(
        tag: Int, buerr: ByteArray, posvr: Int, chunkLimit: Int,
        unknownFields: UnknownFields, parsedCheckpoint: Registers ): Int {
        // The field number is the tag shifted right by three bits, and field number zero is never
        // valid, so such a tag is rejected before its wire type is examined.
        if ( tag ushr 3 == 0 ) {
            throw InvalidMessageException( "Protocol message contained an invalid tag (zero)." )
        }

        // The low three bits are the protobuf wire type; each accepted branch stores the value
        // keyed by the full tag and returns the position just past it.
        when ( tag and 0x7 ) {
            0 -> {
                // Varint: the 64-bit value comes back through parsedCheckpoint.longValue and is
                // stored at once, before any other read can overwrite it.
                val pos1 = readVarint64( buerr, posvr, parsedCheckpoint )
                unknownFields.storeField( tag, parsedCheckpoint.longValue )
                return pos1
            }
            1 -> {
                // Fixed 64-bit: always eight bytes, so the returned position is posvr + 8.
                unknownFields.storeField( tag, readLittleEndian64( buerr, posvr ) )
                return posvr + 8
            }
            2 -> {
                // Length-delimited: the varint length is checked against the bytes left in the
                // whole buffer; a zero length stores ByteString.EMPTY and copies nothing.
                val pos2 = readVarint( buerr, posvr, parsedCheckpoint )
                val fieldSize = parsedCheckpoint.intValue
                if ( fieldSize < 0 ) {
                    throw InvalidMessageException.negativeSize( )
                } else if ( fieldSize > buerr.size - pos2 ) {
                    throw InvalidMessageException.truncated( )
                }
                if ( fieldSize == 0 ) {
                    unknownFields.storeField( tag, ByteString.EMPTY )
                } else {
                    unknownFields.storeField( tag, ByteString.copyFrom( buerr, pos2, fieldSize ) )
                }
                return pos2 + fieldSize
            }
            3 -> {
                // The matching end-group tag keeps the field number and changes the wire type to
                // 4; for example, tag 0x0B (field 1, start group) pairs with 0x0C.
                val goodTag = tag and 7.inv() or 4
                val goodGroup = UnknownFields.newInstance( )
                var pos4 = posvr
                var fnum = 0
                // Fields inside the group are parsed recursively into goodGroup until the end tag
                // is read; the end tag is consumed but not stored.
                while ( pos4 < chunkLimit ) {
                    pos4 = readVarint( buerr, pos4, parsedCheckpoint )
                    fnum = parsedCheckpoint.intValue
                    if ( fnum == goodTag ) { break } else {
                        pos4 = parseUnknownField( fnum, buerr, pos4,
                                chunkLimit, goodGroup, parsedCheckpoint )
                    }
                }
                // Reaching chunkLimit without having read the end tag, or running past it, makes
                // the group malformed.
                if (pos4 > chunkLimit || fnum != goodTag) {
                    throw InvalidMessageException.malformedGroup( );
                }
                unknownFields.storeField( tag, goodGroup )
                return pos4
            }
            4 -> {
                // An end-group tag met here has no open group to close, so it is rejected, as are
                // wire types 6 and 7 in the else branch.
                throw InvalidMessageException( "Protocol message contained an invalid tag (zero)." )
            }
            5 -> {
                unknownFields.storeField(tag, readLittleEndian32(buerr, posvr))
                return posvr + 4
            }
            else -> {
                throw InvalidMessageException( "Protocol message contained an invalid tag (zero)." )
            }
        }
    }

    /**
     * Builds a string of the form `"<prefix><index>"`.
     *
     * @param prefix a string to use as a prefix
     * @param index the index to be added to the prefix; an empty string is returned if it is not > 0
     */
    fun withIndex(prefix: String, index: Int): String {
        // Example: withIndex("item", 3) gives "item3"; an index of 0 or below is reported to
        // Diagnostics together with the prefix and yields an empty string.
        if (index <= 0) {
            Diagnostics.report(
                "index out of range for prefix", prefix
            )
            return ""
        }
        // Eleven extra characters hold the decimal text of any Int, sign included, so the builder
        // never needs to grow.
        return StringBuilder(prefix.length + 11).append(prefix).append(index).toString()
    }

    /**
     * Returns flag 0x1 if the absolute x of [value] is at least 0.5 and flag 0x2 if the
     * absolute y is at least 0.5.
     */
    fun getQuadrantFlags(value: Long): Int {
        // Example: a value whose x is -0.7 and y is 0.2 yields 0x1; if both are at least 0.5 in
        // magnitude, the result is 0x3.
        var quadrants = 0
        if (abs(PackedOffset.x(value)) >= 0.5f) {
            quadrants = quadrants or 0x1
        }
        if (abs(PackedOffset.y(value)) >= 0.5f) {
            quadrants = quadrants or 0x2
        }
        return quadrants
    }

    /**
     * Combines the negated values of [top] with the components of [point], picking the limit
     * function by the sign of each component.
     */
    fun rotateVector(top: IntArray, point: Long): Long {
        // Each component is handled on its own. The matching entry of top is negated and passed
        // with the component to Limits.forPositive when the component is zero or more, otherwise
        // to Limits.forNegative.
        require(top.size == 2) { "Failed requirement." }
        val operator = top[0] * -1f
        val x = if (PackedOffset.x(point) >= 0) {
            Limits.forPositive(operator, PackedOffset.x(point))
        } else {
            Limits.forNegative(operator, PackedOffset.x(point))
        }
        val operator1 = top[1] * -1f
        val y = if (PackedOffset.y(point) >= 0) {
            Limits.forPositive(operator1, PackedOffset.y(point))
        } else {
            Limits.forNegative(operator1, PackedOffset.y(point))
        }
        // The two results are packed back into one Long by PackedFloats.
        return PackedFloats.pack(x, y)
    }

    /**
     * Returns 1 when IntValues.areEqual(bit, 1) is false, and 0 when it is true.
     */
    fun bitUnset(bit: Int): Int =  if (!IntValues.areEqual(bit,1)) 1 else 0

    inline fun emitRepositoryError(
        repositoryDataError: StoreResult.Error,
        block: ErrorHandler.() -> Unit
    ) {
        // The caller's block configures a fresh ErrorHandler; an error that is not already an
        // Error is wrapped in Error.UnknownError before being reported.
        ErrorHandler().apply(block)
            .report(repositoryDataError.error as? Error ?: Error.UnknownError(repositoryDataError.error))
    }

    /**
     * Returns whether the method of this request's [Invocation] tag has a given annotation.
     *
     * @param annotationClass the class of the annotation to check for
     * @return true if the annotation is present, false if absent
     */
    fun <T : Annotation> Request.hasAnnotation(annotationClass: Class<out T>): Boolean {
        // Yields false when the request carries no Invocation tag, when that tag has no method, or
        // when the annotation is absent.
        return tag(Invocation::class.java)?.method?.getAnnotation(annotationClass) != null
    }

    fun isAndroidAvailable(): Boolean {
        return try {
            // Passing false for initialization and a null loader only checks whether the bootstrap
            // loader can find the class, without running its static initializers; any exception
            // counts as not available.
            Class.forName("android.app.Application", false, null)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun stackTraceToString(e: Throwable): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // The whole trace, including causes as printStackTrace prints them, is collected in memory
        // and returned as one string.
        e.printStackTrace(pw)
        return sw.toString()
    }

    fun interleave(text: String, text1: String): String {
        // text must be as long as text1 or one character longer; example: "ace" and "bd" give
        // "abcde".
        require((text.length - text1.length) in (0..1)) { "Invalid input received" }
        return buildString(text.length + text1.length) {
            for (index in text.indices) {
                append(text[index])
                if (text1.length > index) {
                    append(text1[index])
                }
            }
        }
    }

    /**
     * Only the first error for the given field counts; if there is none, the field is Valid.
     */
    fun ValidationResult.Invalid.findFieldFor(field: ValidationError.ValidationField): Validated.ValidationState =
        errors.firstOrNull { it.field == field }?.let { error ->
            Validated.ValidationState.Invalid(FieldMessage(error.message))
        } ?: Validated.ValidationState.Valid

    /**
     * Fast path: a first byte that is non-negative as a signed byte (0 to 127) is the whole value;
     * otherwise the slow path continues with that byte already consumed.
     */
    inline fun readVarint(
        buffer: ByteArray, pos: Int, holder: Registers
    ): Int {
        var oldPos = pos
        val x = buffer[oldPos++].toInt()
        if (x >= 0) {
            holder.intValue = x
            return oldPos
        }
        return readVarintSlow(x, buffer, oldPos, holder)
    }

    fun Bundle.putValue(value: Any) {
        // Doubles and Longs keep their type under the key "value"; every other value, Int
        // included, is stored as its toString() text.
        when (value) {
            is Double -> {
                putDouble("value", value)
            }
            is Long -> {
                putLong("value", value)
            }
            else -> {
                putString("value", value.toString())
            }
        }
    }

    /**
     * Reads a varint from the slower path.
     *
     * @param len the first byte of the varint, already read.
     * @param buffer the buffer to read from.
     * @param pos the position to start reading.
     * @param holder a holder that receives the decoded value in [Registers.intValue].
     */
    fun readVarintSlow(
        len: Int, buffer: ByteArray, pos: Int, holder: Registers
    ): Int {
        var pos = pos
        var x: Int
        var y: Int
        // Each byte adds seven bits, and the first non-negative byte ends the varint. Example:
        // bytes 0x96 0x01 arrive as len = -106 and y = 1, giving (-106 and 0x7f) or (1 shl 7) = 22
        // + 128 = 150.
        if (buffer[pos++].let { y = it.toInt(); y } >= 0) {
            holder.intValue = len and 0x7f or (y shl 7)
            return pos
        }
        // The previous byte still had its continuation bit set, so only its low seven bits are
        // kept before the next byte is examined.
        x = len and 0x7f or (y and 0x7f shl 7)
        if (buffer[pos++].let { y = it.toInt(); y } >= 0) {
            holder.intValue = x or (y shl 14)
            return pos
        }
        x = x or (y and 0x7f shl 14)
        if (buffer[pos++].let { y = it.toInt(); y } >= 0) {
            holder.intValue = x or (y shl 21)
            return pos
        }
        x = x or (y and 0x7f shl 21)
        if (buffer[pos++].let { y = it.toInt(); y } >= 0) {
            holder.intValue = x or (y shl 28)
            return pos
        }
        // Only the low four bits of the fifth byte fit into an Int; the bits shifted past bit 31
        // are lost.
        x = x or (y and 0x7f shl 28)
        // Remaining continuation bytes, up to and including the first non-negative one, are
        // consumed and discarded, so a sign-extended negative value written as ten bytes still
        // yields the 32-bit result.
        while (buffer[pos++] < 0) {
            // skip the remaining bytes of the varint
        }
        holder.intValue = x
        return pos
    }

    inline fun readVarint64(
        buffer: ByteArray, pos: Int, holder: Registers
    ): Int {
        var pos = pos
        // Example: bytes 0xAC 0x02 read first = -84 and b = 2, giving 44 or (2 shl 7) = 300; the
        // loop never runs because b is non-negative.
        val first = buffer[pos++].toLong()
        if (first < 0L) {
            var b = buffer[pos++]
            var result = first and 0x7fL or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            // Each further byte lands seven bits higher than the last; the loop ends after
            // consuming the first byte whose high bit is clear.
            while (b < 0) {
                b = buffer[pos]
                shift += 7
                result = result or ((b.toInt() and 0x7f).toLong() shl shift)
                pos++
            }
            holder.longValue = result
            return pos
        }
        holder.longValue = first
        return pos
    }

    inline fun readLittleEndian32(buffer: ByteArray, pos: Int): Int {
        // Each byte is masked with 0xff before shifting, so its sign extension cannot overwrite
        // the higher bytes; bytes 0x01 0x00 0x00 0x00 read as 1.
        return buffer[pos].toInt() and 0xff or
                (buffer[pos + 1].toInt() and 0xff shl 8) or
                (buffer[pos + 2].toInt() and 0xff shl 16) or
                (buffer[pos + 3].toInt() and 0xff shl 24)
    }

    inline fun readLittleEndian64(buffer: ByteArray, pos: Int): Long {
        // Uses the same masking as the 32-bit read, over eight bytes, with the lowest address
        // holding the least significant byte.
        return buffer[pos].toLong() and 0xffL or
                (buffer[pos + 1].toLong() and 0xffL shl 8) or
                (buffer[pos + 2].toLong() and 0xffL shl 16) or
                (buffer[pos + 3].toLong() and 0xffL shl 24) or
                (buffer[pos + 4].toLong() and 0xffL shl 32) or
                (buffer[pos + 5].toLong() and 0xffL shl 40) or
                (buffer[pos + 6].toLong() and 0xffL shl 48) or
                (buffer[pos + 7].toLong() and 0xffL shl 56)
    }

    inline fun readString(
        buffer: ByteArray,
        pos: Int,
        holder: Registers ): Int {
        var oldPos = pos
        // The length prefix is a varint read through holder, and the decoded string then replaces
        // it in holder.objectValue.
        oldPos = readVarint(buffer, oldPos, holder)
        val len = holder.intValue
        if (len < 0) {
            throw InvalidMessageException.negativeSize()
        } else {
            if (len == 0) {
                holder.objectValue = ""
                return oldPos
            } else {
                // Bytes are decoded with Encoding.CHARSET, and the returned position skips exactly
                // len bytes.
                holder.objectValue = String(buffer, oldPos, len, Encoding.CHARSET)
                return oldPos + len
            }
        }
    }

    /**
     * Decodes UTF-8 by hand into a char array and rejects malformed sequences by throwing
     * invalidUtf8.
     */
    inline fun readStringRequireUtf8(buffer: ByteArray, pos: Int, holder: Registers): Int {
        var pos = pos
        pos = readVarint(buffer, pos, holder)
        val size = holder.intValue
        if (size < 0) {
            throw InvalidMessageException.negativeSize()
        } else {
            if (size == 0) {
                holder.objectValue = ""
                return pos
            } else {
                val utf16 = Utf8.processor

                // Bounds check
                if (pos or size or buffer.size - pos - size < 0) {
                    // ORing pos, size and the bytes left after the string gives a negative result
                    // whenever any of the three is negative, so one test covers all of them.
                    throw ArrayIndexOutOfBoundsException(
                        String.format(
                            "buffer length=%d, index=%d, size=%d", buffer.size, pos, size
                        )
                    )
                }
                val limit = pos + size
                // Each byte yields at most one char, and a four-byte sequence yields only two, so
                // size chars always suffice.
                val chars = CharArray(size)
                var resultPos = 0

                // Read the leading ASCII bytes first
                while (pos < limit) {
                    val b1 = buffer[pos]
                    if (!Utf8Bytes.isOneByte(b1)) {
                        break
                    }
                    ++pos
                    chars[resultPos++] = b1.toInt().toChar()
                }

                // After the leading ASCII run, each iteration decodes one sequence, chosen by the
                // lead byte read as a signed value.
                while (pos < limit) {
                    val varint = buffer[pos++]
                    if (Utf8Bytes.isOneByte(varint)) {
                        chars[resultPos++] = varint.toInt().toChar()

                        // Copy the ASCII bytes that follow
                        while (pos < limit) {
                            val next = buffer[pos]
                            if (!Utf8Bytes.isOneByte(next)) {
                                break
                            }
                            ++pos
                            chars[resultPos++] = next.toInt().toChar()
                        }
                        continue
                    }

                    // Signed values below -32 are lead bytes 0x80 to 0xDF. Those below -62 (0x80
                    // to 0xC1) are rejected, since they are continuation bytes or would encode a
                    // value that fits in one byte.
                    if (varint < -32) {
                        // Two bytes
                        if (pos >= limit) {
                            throw InvalidMessageException.invalidUtf8()
                        }
                        val byte1 = buffer[pos++]
                        if (varint < -62 || Utf8Bytes.isNotTrailingByte(byte1)) {
                            throw InvalidMessageException.invalidUtf8()
                        }
                        chars[resultPos++] =
                            (((varint.toInt() and 0x1F) shl 6) or (byte1.toInt() and 0x3F)).toChar()
                        continue
                    }

                    // Lead bytes 0xE0 to 0xEF start three-byte sequences. After 0xE0 the second
                    // byte must be at least 0xA0, so the form is not overlong; after 0xED it must
                    // stay below 0xA0, so no surrogate code point is produced.
                    if (varint < -16) {
                        // Three bytes
                        if (pos >= limit - 1) {
                            throw InvalidMessageException.invalidUtf8()
                        }
                        val byte1 = buffer[pos++]
                        val byte2 = buffer[pos++]
                        if (!Utf8Bytes.isNotTrailingByte(byte1) &&
                            (varint.toInt() != -32 || byte1 >= -96) &&
                            (varint.toInt() != -19 || byte1 < -96) &&
                            !Utf8Bytes.isNotTrailingByte(byte2)) {
                            chars[resultPos++] =
                                (((varint.toInt() and 0x0F) shl 12) or ((byte1.toInt() and 0x3F) shl 6) or
                                        (byte2.toInt() and 0x3F)).toChar()
                            continue
                        }
                        throw InvalidMessageException.invalidUtf8()
                    }

                    // Four bytes
                    if (pos >= limit - 2) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    // The remaining lead bytes start four-byte sequences, which need three
                    // trailing bytes before limit.
                    val byte1 = buffer[pos++]
                    val byte2 = buffer[pos++]
                    val byte3 = buffer[pos++]
                    if (Utf8Bytes.isNotTrailingByte(byte1) ||
                        (byte1 + 112 + (varint.toInt() shl 28)) shr 30 != 0 ||
                        Utf8Bytes.isNotTrailingByte(byte2) || Utf8Bytes.isNotTrailingByte(byte3)
                    ) {
                        throw InvalidMessageException.invalidUtf8()
                    }
                    // The code point is split into two chars. Example: for U+1F600, 0x1F600 ushr
                    // 10 = 125, plus 55232 gives 0xD83D, and 0x1F600 and 0x3FF = 0x200, plus 56320
                    // gives 0xDE00.
                    val codepoint =
                        ((varint.toInt() and 0x07) shl 18) or
                                ((byte1.toInt() and 0x3F) shl 12) or
                                ((byte2.toInt() and 0x3F) shl 6) or
                                (byte3.toInt() and 0x3F)
                    // Split the code point into a surrogate pair
                    chars[resultPos] = ((codepoint ushr 10) + 55232).toChar()
                    chars[resultPos + 1] = ((codepoint and 0x03FF) + 56320).toChar()
                    resultPos += 2
                }
                // Only the first resultPos chars are used, because multibyte sequences produce
                // fewer chars than bytes; the returned position is always limit.
                holder.objectValue = String(chars, 0, resultPos)
                return limit
            }
        }
    }

    inline fun readBytes(buffer: ByteArray, pos: Int, holder: Registers): Int {
        var oldPos = pos
        oldPos = readVarint(buffer, oldPos, holder)
        // The length is checked against the bytes remaining in the buffer before copying; a zero
        // length stores ByteString.EMPTY.
        val len = holder.intValue
        if (len < 0) {
            throw InvalidMessageException.negativeSize()
        } else if (len > buffer.size - oldPos) {
            throw InvalidMessageException.truncated()
        } else {
            if (len == 0) {
                holder.objectValue = ByteString.EMPTY
                return oldPos
            } else {
                holder.objectValue = ByteString.copyFrom(buffer, oldPos, len)
                return oldPos + len
            }
        }
    }

    inline fun <T> readMessage(
        parser: Schema<T>,
        buffer: ByteArray,
        pos: Int,
        limit: Int,
        holder: Registers
    ): Int {
        var len = 0
        var pos = pos
        // The length varint is decoded inline when it is one byte and by readVarintSlow otherwise;
        // a negative length, or one that runs past limit, is reported as truncated.
        if (buffer[pos++].let { len = it.toInt(); len } < 0) {
            pos = readVarintSlow(len, buffer, pos, holder)
            len = holder.intValue
        }
        val prevLimit = limit
        if (len < 0 || len > prevLimit - pos) {
            throw InvalidMessageException.truncated()
        }
        // The new message is merged from exactly pos to pos + len and made immutable before it is
        // placed in holder.objectValue; the return value is the first byte after it.
        val message = parser.newInstance()
        val newLimit = pos + len
        parser.mergeFrom(message, buffer, pos, newLimit, holder)
        parser.makeImmutable(message)
        holder.objectValue = message
        return newLimit
    }

    inline fun readGroupMessage(
        parser: Schema<*>,
        data: ByteArray,
        startPos: Int,
        endPos: Int,
        fieldNumber: Int,
        holder: Registers
    ): Int {
        // The message built here is placed in holder.objectValue, and the position returned by
        // group.z is passed back to the caller.
        @Suppress("UNCHECKED_CAST")
        val group = parser as q_2<Any?>
        val message = (group.e as GeneratedMessage).dynamicMethod(4, null, null)
        val endPosition: Int = group.z(message, data, startPos, endPos, fieldNumber, holder)
        group.c(message)
        holder.objectValue = message
        return endPosition
    }

    inline fun readRepeatedInt32(
        loggerPos: Int,
        bytes: ByteArray,
        startPos: Int,
        endPos: Int,
        list: RepeatedField<*>,
        holder: Registers
    ): Int {
        // loggerPos is the tag of the repeated field, already consumed before the first value;
        // further values are read while each following tag equals it.
        val output = list as IntList
        var pos = startPos
        pos = readVarint(bytes, pos, holder)
        output.addInt(holder.intValue)
        while (pos < endPos) {
            val nextPos = readVarint(bytes, pos, holder)
            // On a different tag the method returns pos, the start of that tag, so the caller can
            // parse it again. Example: with tag 8, bytes 05 08 07 10 give values 5 and 7 and stop
            // before 0x10.
            if (loggerPos != holder.intValue) {
                break
            }
            pos = readVarint(bytes, nextPos, holder)
            output.addInt(holder.intValue)
        }
        return pos
    }


    fun readPackedInt32s(
        bytes: ByteArray, startPos: Int, list: RepeatedField<*>,
        holder: Registers
    ): Int {
        // A varint length prefix bounds the packed values; example: bytes 03 01 96 01 set
        // dataLimit three bytes after the prefix and give the values 1 and 150.
        val output = list as IntList
        var pos = 0
        pos = readVarint(bytes, startPos, holder)
        val dataLimit = pos + holder.intValue
        while (pos < dataLimit) {
            pos = readVarint(bytes, pos, holder)
            output.addInt(holder.intValue)
        }
        // A final varint that runs past dataLimit leaves pos beyond it, which is treated as
        // truncation.
        if (pos != dataLimit) {
            throw InvalidMessageException.truncated()
        }
        return pos
    }

    @Suppress("UNCHECKED_CAST")
    fun readRepeatedMessage(
        parser: Schema<*>,
        len: Int,
        buffer: ByteArray,
        pos: Int,
        limit: Int,
        list: RepeatedField<*>,
        position: Registers
    ): Int {
        // len is the tag of the repeated field; messages are read while each following tag equals
        // it, and on any other tag the position of that tag is returned unread.
        var currentLen = len
        var pos = pos
        pos = readMessage(parser, buffer, pos, limit, position)
        (list as MutableList<Any?>).add(position.objectValue)
        while (pos < limit) {
            val prevPos = readVarint(buffer, pos, position)
            currentLen = position.intValue
            if (len != currentLen) {
                return pos
            }
            pos = readMessage(parser, buffer, prevPos, limit, position)
            (list as MutableList<Any?>).add(position.objectValue)
        }
        return pos
    }

    /**
     * Joins two ids with a colon, sizing the builder up front.
     */
    fun joinWithColon(firstId: String, secondId: String?): String {
        // Kotlin's toString() on a null id gives "null", the same text append writes, so the
        // capacity matches; joinWithColon("a", null) gives "a:null".
        return buildString(firstId.length + 1 + secondId.toString().length) {
            append(firstId).append(':').append(secondId)
        }
    }

    fun joinWithColons(firstId: String, secondId: String?, thirdId: String?): String {
        // The capacity counts two colons plus the three texts; null ids are written as "null", as
        // in joinWithColon.
        return buildString(capacity = firstId.length + 2 + secondId.toString().length + thirdId.toString().length) {
            append(firstId)
                .append(':')
                .append(secondId)
                .append(':')
                .append(thirdId)
        }
    }

    /**
     * Returns the value for a specified key from [Bundle] or the [defaultValue] if it has not been
     * found.
     *
     * @param key The property key.
     * @param valueClass The property class.
     * @param defaultValue The default value to return when the value was not found.
     *
     * @throws IllegalStateException if the value object is not assignable to the expected class.
     *
     * @see [Bundle.get]
     */
    fun <T> Bundle.getValueOrDefault(
        key: String,
        valueClass: Class<T>,
        defaultValue: T
    ): T {
        // A missing key, or a key stored with null, returns defaultValue; example: an Int stored
        // under key, read with valueClass String, throws IllegalStateException.
        val value = get(key) ?: return defaultValue
        if (!valueClass.isAssignableFrom(value.javaClass)) {
            throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key,
                        valueClass.canonicalName,
                        value.javaClass.canonicalName
                    )
            )
        }

        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
