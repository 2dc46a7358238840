/*
 * Appends the boolean and then the character, and returns the builder's whole contents, not just
 * the added text.
 */
package util.emit;

public final class BoolCharFormatter {
    public static String appendBoolChar(StringBuilder builder, boolean value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
}
