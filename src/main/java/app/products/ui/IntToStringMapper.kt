/*
 * Shared (Int) -> String function returning the argument's decimal text, e.g. 50 gives "50".
 */
package app.products.ui

object IntToStringMapper : (Int) -> String {
    override fun invoke(value: Int): String {
        return value.toString()
    }
}
