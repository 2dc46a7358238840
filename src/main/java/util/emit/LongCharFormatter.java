/*
 * Appends the long and then the character, and returns the builder's whole contents, not just the
 * added text.
 */
package util.emit;

public final class LongCharFormatter {
    public static String appendLongChar(StringBuilder builder, long value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
}
