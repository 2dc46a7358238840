/*
 * Function object that formats an Int as its plain decimal string, so 1234 gives "1234".
 */
package app.pointstore

internal object IntToStringMapper : (Int) -> String {
    override fun invoke(it: Int) = "$it"
}
