/*
 * Creates a bottom sheet and lets the caller configure it first. It then shows the sheet on the
 * activity's fragment manager, but only when the activity is a BaseActivity.
 */
package app.navigation3

import android.app.Activity
import app.base.BaseActivity
import bottomsheet.LegacyBottomSheetFragment

class ShowFragmentDialog(private val onSelected: (LegacyBottomSheetFragment) -> Unit): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        LegacyBottomSheetFragment().let { sheet ->
            onSelected(sheet)
            (activity as? BaseActivity<*>)?.supportFragmentManager?.let { sheet.show(it, sheet.tag) }
        }
    }
}
