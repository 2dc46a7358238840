/*
 * Callable that shows a short toast saying the feature is not implemented yet.
 */
package app.pages

import android.content.Context
import android.widget.Toast

internal class NotImplementedAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}
