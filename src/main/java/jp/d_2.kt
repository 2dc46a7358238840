/*
 * Holds shared marker objects, each a separate w_2 built from its own name, plus one e_2 instance.
 */
package jp

import app.dispatch2.w_2

object d_2 {
    val NOT_SELECTED: Any = w_2("NOT_SELECTED")
    val ALREADY_SELECTED: Any = w_2("ALREADY_SELECTED")
    val UNDECIDED: Any = w_2("UNDECIDED")
    val RESUMED: Any = w_2("RESUMED")
    val e = e_2()
}
