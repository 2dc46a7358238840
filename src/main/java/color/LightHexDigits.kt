package color

/**
 * Lists the uppercase hex digits that VariantColor treats as marking a light colour.
 */
object LightHexDigits {
    val LETTERS = arrayOf("E", "F")
}
