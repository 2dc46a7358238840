/*
 * Callback that shows a short "Not implemented yet" toast using the given context.
 */
package app.shop

import android.content.Context
import android.widget.Toast

internal class PlaceholderScreen(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}
