/*
 * Shows a short toast with a fixed message using the given Context; it performs no navigation.
 */
package app.menu.navigation

import android.content.Context
import android.widget.Toast

class ShowNotImplementedToast(val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}
