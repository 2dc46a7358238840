package color

import colorutil.parseCachedColor

/**
 * Construction throws when hex is empty or only "#", because first() needs a digit.
 */
data class VariantColor(
    val hex: String,
) {

    val argb = hex.parseCachedColor()

    // Light when the first hex digit after '#' is E or F.
    val isLight: Boolean = LightHexDigits.LETTERS.contains(hex.removePrefix("#").first().toString().uppercase())

    companion object {
        val NONE: VariantColor? = null
        val DEFAULT = VariantColor("#CCCCCC")
    }
}
