package app.menu.navigation

import android.content.Context
import toast.ToastUtils

/**
 * Placeholder action that shows a fixed toast and performs no navigation.
 */
class ShowNotImplementedToast(val context: Context) : () -> Unit {
    override fun invoke() {
        ToastUtils.show(context, "context", context, "Not implemented yet", 0)
    }
}
