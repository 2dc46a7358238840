/*
 * Callback bound to a Context that shows a short, fixed toast when invoked.
 */
package app.product

import android.content.Context
import android.widget.Toast

private class NotImplementedToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}
