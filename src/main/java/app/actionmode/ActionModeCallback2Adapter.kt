/*
 * Adapts an ActionModeHandler to the floating ActionMode.Callback2. Creation and item clicks go to
 * the handler, preparation reports no menu change, destruction does nothing, and the content
 * rectangle comes from the handler's rect.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.compose.ui.geometry.Rect as Bounds

class ActionModeCallback2Adapter(val callback: ActionModeHandler) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        callback.onCreateActionMode(mode, menu)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) =
        callback.onActionItemClicked(mode, item)

    override fun onDestroyActionMode(mode: ActionMode) {}

    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect?) {
        // The handler's rect is cast to a Compose Rect, and toInt truncates each float edge toward
        // zero, so 10.7 becomes 10.
        val delegate = callback.rect as Bounds
        if (outRect != null) {
            outRect.set(
                delegate.left.toInt(), delegate.top.toInt(), delegate.right.toInt(), delegate.bottom.toInt()
            )
        }
    }
}
