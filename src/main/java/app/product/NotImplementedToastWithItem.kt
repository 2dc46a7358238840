package app.product

import android.content.Context
import android.widget.Toast
import app.model2.Pattern

/**
 * Shows the same short toast; the Pattern argument is never read.
 */
private class NotImplementedToastWithItem(
    private val context: Context,
) : (Pattern) -> Unit {
    override fun invoke(it: Pattern) {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}
