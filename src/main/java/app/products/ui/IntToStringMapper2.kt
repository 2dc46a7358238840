/*
 * Maps an Int to its plain decimal string with toString and no padding or grouping.
 */
package app.products.ui

object IntToStringMapper2 : (Int) -> String {
    override fun invoke(value: Int): String = value.toString()
}
