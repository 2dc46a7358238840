package app.product

import android.content.Context
import android.widget.Toast
import app.model2.Pattern2

/**
 * Shows the same short toast; the Pattern2 argument is never read.
 */
private class NotImplementedToastWithItem(
    private val context: Context,
) : (Pattern2) -> Unit {
    override fun invoke(it: Pattern2) {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}
