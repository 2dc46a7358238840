/*
 * Encodes char sequences to UTF-8 into a byte range and checks byte ranges for valid UTF-8,
 * reaching bytes by long position through r3_2.a and r3_2.e. encodeUtf8 first tries an ASCII-only
 * path, then writes one to four bytes per char. It throws when the range runs out or a surrogate
 * is unpaired. partialIsValidUtf8 checks each lead byte against its continuation bytes. It passes
 * an incomplete sequence at the end to decodeTrailingBytes, which returns it as a state instead of
 * rejecting it.
 */
package app.cast.internal;

import com.google.android.gms.internal.cast.r3_2;

public final class Utf8Processor extends Utf8Codec {
    public Utf8Processor() {
        super(1);
    }

    // Combines the state of an unfinished lead byte with the bytes left before the limit.
    public static int decodeTrailingBytes(byte[] bytes, int state, long offset, int remaining) {
        int result = -1;
        // With no bytes left, the lead itself is the state, but any lead above -12 (0xF4 unsigned)
        // can begin no valid sequence and yields -1.
        if (remaining == 0) {
            Utf8Codec processor = Utf8Helper.processor;
            if (state <= -12) {
                result = state;
            }
            return result;
        } else if (remaining == 1) {
            byte next = r3_2.a(bytes, offset);
            Utf8Codec processor = Utf8Helper.processor;
            // A single remaining byte must be a continuation byte, at most -65 (0x80 to 0xBF
            // unsigned), and is packed above the lead in the returned state.
            if (state <= -12 && next <= -65) {
                result = (next << 8) ^ state;
            }
            return result;
        } else if (remaining != 2) {
            // Both callers pass only 0, 1 or 2 trailing bytes, so any other count breaks that
            // rule.
            throw new AssertionError();
        } else {
            return Utf8Helper.partialState(state, r3_2.a(bytes, offset), r3_2.a(bytes, offset + 1));
        }
    }

    @Override
    public final int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length) {
        int index;
        char c;
        // The returned value is the end position, not a byte count; for example, offset 10 with
        // three ASCII chars returns 13.
        long position = (long) offset;
        long limit = position + ((long) length);
        int charCount = sequence.length();
        // Every char needs at least one byte, so having more chars than bytes fails here. Passing
        // this check also lets the ASCII loop below write without limit checks.
        if (charCount > length || bytes.length - length < offset) {
            c = sequence.charAt(charCount - 1);
            StringBuilder sb = new StringBuilder(37);
            sb.append("Failed writing ");
            sb.append(c);
            sb.append(" at index ");
            sb.append(offset + length);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
        for (index = 0; index < charCount; index++) {
            c = sequence.charAt(index);
            if (c >= 128) {
                break;
            }
            r3_2.e(bytes, position, (byte) c);
            position++;
        }
        if (index == charCount) {
            return (int) position;
        }
        while (index < charCount) {
            char current = sequence.charAt(index);
            // An ASCII char with no room left also enters this branch, fails every room test below
            // and ends in ArrayIndexOutOfBoundsException.
            if (current >= 128 || position >= limit) {
                if (current >= 2048 || position > limit - 2) {
                    boolean surrogate = true;
                    if (current < 55296 || 57343 < current) {
                        surrogate = false;
                    }
                    // A surrogate, or any char with under three bytes of room, needs four bytes.
                    // If those are missing, an unpaired surrogate is reported before the overflow.
                    if (surrogate || position > limit - 3) {
                        if (position > limit - 4) {
                            if (55296 <= current && current <= 57343) {
                                int next = index + 1;
                                if (next == charCount || !Character.isSurrogatePair(current, sequence.charAt(next))) {
                                    throw new UnpairedSurrogateException(index, charCount);
                                }
                            }
                            StringBuilder message = new StringBuilder(46);
                            message.append("Failed writing ");
                            message.append(current);
                            message.append(" at index ");
                            message.append(position);
                            throw new ArrayIndexOutOfBoundsException(message.toString());
                        }
                        int next = index + 1;
                        if (next != charCount) {
                            char low = sequence.charAt(next);
                            if (Character.isSurrogatePair(current, low)) {
                                int codePoint = Character.toCodePoint(current, low);
                                long second = position + 1;
                                // Four-byte form: U+1F600 (pair D83D DE00) becomes F0 9F 98 80,
                                // and the index then skips both halves of the pair.
                                r3_2.e(bytes, position, (byte) ((codePoint >>> 18) | 240));
                                position = second + 1;
                                r3_2.e(bytes, second, (byte) (((codePoint >>> 12) & 63) | 128));
                                second = position + 1;
                                r3_2.e(bytes, position, (byte) (((codePoint >>> 6) & 63) | 128));
                                r3_2.e(bytes, second, (byte) ((codePoint & 63) | 128));
                                position = second + 1;
                                index = next + 1;
                                continue;
                            }
                            index = next;
                        }
                        // Reached when a high surrogate has no following partner or a low
                        // surrogate comes first.
                        throw new UnpairedSurrogateException(index - 1, charCount);
                    }
                    long nextPosition = position + 1;
                    // The byte cast keeps only the low 8 bits of 480, which are 0xE0, so U+20AC
                    // becomes E2 82 AC.
                    r3_2.e(bytes, position, (byte) ((current >>> 12) | 480));
                    position = nextPosition + 1;
                    r3_2.e(bytes, nextPosition, (byte) (((current >>> 6) & 63) | 128));
                    r3_2.e(bytes, position, (byte) ((current & 63) | 128));
                    position++;
                } else {
                    long nextPosition = position + 1;
                    // 960 keeps 0xC0 as its low byte and '?' is 63, so U+00E9 becomes C3 A9.
                    r3_2.e(bytes, position, (byte) ((current >>> 6) | 960));
                    r3_2.e(bytes, nextPosition, (byte) ((current & '?') | 128));
                    position = nextPosition + 1;
                }
            } else {
                r3_2.e(bytes, position, (byte) current);
                position++;
            }
            index++;
        }
        return (int) position;
    }

    // Returns 0 for complete UTF-8, -1 for malformed input, or the state of an unfinished trailing sequence.
    @Override
    public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        // OR-ing the three values gives a negative result if any of them is negative, so a bad
        // index, a bad limit or a limit past the array end fails one test.
        if ((index | limit | (bytes.length - limit)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("Array length=%d, index=%d, limit=%d", new Object[]{Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(limit)}));
        }
        long start = (long) index;
        int total = (int) (((long) limit) - start);
        int asciiCount;
        // The bulk ASCII scan runs only for ranges of at least 16 bytes; shorter ranges go
        // straight to the main loop, which skips ASCII as well.
        if (total >= 16) {
            long scan = start;
            asciiCount = 0;
            while (true) {
                if (asciiCount >= total) {
                    asciiCount = total;
                    break;
                }
                long nextScan = scan + 1;
                if (r3_2.a(bytes, scan) < 0) {
                    break;
                }
                asciiCount++;
                scan = nextScan;
            }
        } else {
            asciiCount = 0;
        }
        int remaining = total - asciiCount;
        long position = start + asciiCount;
        while (true) {
            byte b = 0;
            while (remaining > 0) {
                long next = position + 1;
                b = r3_2.a(bytes, position);
                if (b < 0) {
                    position = next;
                    break;
                }
                remaining--;
                position = next;
            }
            if (remaining == 0) {
                return 0;
            }
            remaining--;
            long next;
            // Leads below -32 (0xE0) start two-byte sequences. The b < -62 test refuses
            // continuation bytes used as leads and the overlong leads -64 and -63.
            if (b < -32) {
                if (remaining == 0) {
                    return b;
                }
                remaining--;
                if (b < -62) {
                    return -1;
                }
                next = position + 1;
                if (r3_2.a(bytes, position) > -65) {
                    return -1;
                }
            } else {
                if (b < -16) {
                    if (remaining < 2) {
                        return decodeTrailingBytes(bytes, b, position, remaining);
                    }
                    remaining -= 2;
                    long afterFirst = position + 1;
                    byte first = r3_2.a(bytes, position);
                    // After lead -32 (0xE0), the next byte must be at least -96 (0xA0) to rule out
                    // overlong forms. After -19 (0xED), it must be below -96 to rule out
                    // surrogates.
                    if (first <= -65 && (b != -32 || first >= -96) && (b != -19 || first < -96)) {
                        position = afterFirst + 1;
                        if (r3_2.a(bytes, afterFirst) <= -65) {
                            continue;
                        }
                    }
                    return -1;
                }
                if (remaining < 3) {
                    return decodeTrailingBytes(bytes, b, position, remaining);
                }
                remaining -= 3;
                long afterFirst = position + 1;
                int first = r3_2.a(bytes, position);
                if (first > -65) {
                    return -1;
                }
                // Adding 112 and shifting the lead into the top bits makes one test of three. Lead
                // -16 with -112 gives 0 and passes; lead -16 with -113 gives -1 and fails. Lead
                // -12 with -112 gives 0x40000000 >> 30 = 1 and fails; leads above -12 always fail.
                first += 112;
                if ((first + (b << 28)) >> 30 != 0) {
                    return -1;
                }
                long afterSecond = afterFirst + 1;
                if (r3_2.a(bytes, afterFirst) > -65) {
                    return -1;
                }
                next = afterSecond + 1;
                if (r3_2.a(bytes, afterSecond) > -65) {
                    return -1;
                }
            }
            position = next;
        }
    }
}
