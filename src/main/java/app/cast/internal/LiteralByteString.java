/*
 * Byte string over a byte array whose logical start is getOffsetIntoBytes(), zero here, and whose
 * length is the whole array. Most methods add that offset when indexing the array, and substring
 * returns a BoundedByteString that shares the array instead of copying it.
 */
package app.cast.internal;

import java.nio.charset.Charset;
import java.util.Objects;

public class LiteralByteString extends ByteString {
    public final byte[] data;

    public LiteralByteString(byte[] bytes) {
        Objects.requireNonNull(bytes);
        // The array is stored as given, not copied, so later writes to it by the caller change
        // this string's contents and its equality.
        this.data = bytes;
    }

    @Override
    public final String decodeString(Charset charset) {
        return new String(this.data, this.getOffsetIntoBytes(), this.size(), charset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof ByteString)) return false;

        if (this.size() != ((ByteString) obj).size()) return false;

        if (this.size() == 0) return true;

        // Two literal strings are first compared by cached hashes, which decide only when both are
        // nonzero and differ, then byte by byte; any other ByteString kind is asked to compare
        // itself against this one.
        if (obj instanceof LiteralByteString) {
            LiteralByteString other = (LiteralByteString) obj;
            int thisHash = this.hash;
            int otherHash = other.hash;
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) return false;

            int length = this.size();

            if (length > other.size()) {
                int thisSize = this.size();
                StringBuilder builder = new StringBuilder(40);
                String message = builder.append("Length too large: ").append(length).append(thisSize).toString();
                throw new IllegalArgumentException(message);
            }

            if (length > other.size()) {
                String message = db.TextUtil.concat(59, "Ran off end of other: 0, ", length, ", ", other.size());
                throw new IllegalArgumentException(message);
            } else {
                byte[] thisBytes = this.data;
                byte[] otherBytes = other.data;
                int limit = this.getOffsetIntoBytes() + length;

                int thisIndex = this.getOffsetIntoBytes();
                // Both arrays are walked in step for length bytes, so offsets 0 and 4 with length
                // 3 compare this[0..2] against other[4..6].
                for (int otherIndex = other.getOffsetIntoBytes(); thisIndex < limit; ++thisIndex) {
                    int otherByte = otherBytes[otherIndex];
                    if (thisBytes[thisIndex] != otherByte) return false;
                    ++otherIndex;
                }

                return true;
            }
        } else {
            return obj.equals(this);
        }
    }

    @Override
    public final void writeTo(ByteOutput output) throws CodedOutput.OutOfSpaceException {
        byte[] bytes = this.data;
        int offset = this.getOffsetIntoBytes();
        // The output must be a CodedOutput.ArrayEncoder, or the cast on the next line throws
        // ClassCastException.
        int length = this.size();
        ((CodedOutput.ArrayEncoder) output).write(bytes, offset, length);
    }

    @Override
    public byte byteAt(int index) {
        return this.data[index];
    }

    @Override
    public byte internalByteAt(int index) {
        return this.data[index];
    }

    @Override
    public final int partialHash(int h, int offset, int length) {
        byte[] bytes = this.data;
        int start = this.getOffsetIntoBytes();
        Charset charset = Encoding.CHARSET;
        for (int index = start; index < start + length; ++index) {
            // Each byte is folded in as h*31+b, starting from the given h; from h=0 the bytes 1
            // and 2 give 1, then 33.
            h = h * 31 + bytes[index];
        }

        return h;
    }

    @Override
    public int size() {
        return this.data.length;
    }

    @Override
    public final ByteString substring(int beginIndex, int endIndex) {
        int length = ByteString.checkRange(beginIndex, endIndex, this.size());
        // An empty range returns the shared EMPTY; any other range returns a view over data
        // starting at the offset plus beginIndex.
        return length == 0 ? ByteString.EMPTY : new BoundedByteString(this.data, this.getOffsetIntoBytes() + beginIndex, length);
    }

    @Override
    public final boolean isValidUtf8() {
        // The end passed is offset plus size, an exclusive bound, and only a result of 0 counts as
        // valid UTF-8.
        return Utf8.PROCESSOR.partialIsValidUtf8(0, this.data, this.getOffsetIntoBytes(), this.size() + this.getOffsetIntoBytes()) == 0;
    }

    public int getOffsetIntoBytes() {
        return 0;
    }
}
