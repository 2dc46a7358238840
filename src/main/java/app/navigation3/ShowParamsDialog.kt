/*
 * Builds an AlertDialog2 from four integers plus confirm and cancel callbacks, and shows it only
 * when the host activity is a BaseActivity.
 */
package app.navigation3

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import base.ui.alert.AlertDialog2
import base.ui.alert.AlertDialogParams
import kotlinx.coroutines.launch

class ShowParamsDialog(
    private val firstValue: Int,
    private val secondValue: Int,
    private val thirdValue: Int,
    private val fourthValue: Int,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val dialogFragment = AlertDialog2()

        val dialogParams = AlertDialogParams(
            firstValue, secondValue, thirdValue, fourthValue, onConfirm, onCancel
        )

        // The parameters are passed in a coroutine on the dialog's lifecycleScope, so that
        // coroutine is cancelled once the fragment's lifecycle is destroyed.
        dialogFragment.lifecycleScope.launch {
            dialogFragment.setParams(dialogParams)
        }

        when (activity) {
            is BaseActivity<*> -> {
                dialogFragment.show(
                    activity.supportFragmentManager,
                    dialogFragment.tag
                )
            }
        }
    }
}
