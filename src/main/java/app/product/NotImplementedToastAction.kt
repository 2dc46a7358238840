/*
 * Callback that shows a short Toast saying the action is not implemented, using the stored
 * Context.
 */
package app.product

import android.content.Context

private class NotImplementedToastAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        android.widget.Toast.makeText(context, "Not implemented yet", android.widget.Toast.LENGTH_SHORT).show()
    }
}
