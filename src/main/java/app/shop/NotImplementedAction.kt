/*
 * Gives a plain no-argument callback that shows a short placeholder toast when invoked.
 */
package app.shop

import android.content.Context
import android.widget.Toast

class NotImplementedAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }

}
