/*
 * Formats an Int as its plain decimal string, so 42 becomes "42" and -7 becomes "-7".
 */
package app.shop

private object IntToStringMapper : (Int) -> String {

    override fun invoke(value: Int): String = value.toString()
}
