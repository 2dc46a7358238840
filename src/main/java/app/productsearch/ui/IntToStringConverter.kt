/*
 * Formats an Int as its plain decimal string via toString.
 */
package app.productsearch.ui

object IntToStringConverter : (Int) -> String {
    override fun invoke(value: Int): String = value.toString()
}
