package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * What the action mode adapters hand on to: menu creation, item clicks, and the content rect
 * (a Bounds) that ActionModeCallback2Adapter reports.
 */
interface ActionModeHandler {
    val rect: Any?

    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean

    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
}
