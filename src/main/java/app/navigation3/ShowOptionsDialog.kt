/*
 * Builds a WideDialogFragment from four integers, a confirm callback, a list of text ranges and a
 * text style. The dialog is shown only when the host is a BaseActivity; for any other activity
 * nothing appears.
 */
package app.navigation3

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import base.ui.alert.DialogParams
import base.ui.alert.WideDialogFragment
import kotlinx.coroutines.launch
import androidx.compose.ui.text.AnnotatedString as PageSpec
import androidx.compose.ui.text.SpanStyle as PageElement
import androidx.compose.ui.text.TextStyle as PageLayout

class ShowOptionsDialog(
    private val firstValue: Int,
    private val secondValue: Int,
    private val thirdValue: Int,
    private val fourthValue: Int,
    private val onConfirm: () -> Unit,
    private val options: List<PageSpec.Range<PageElement>>,
    private val sortOrder: PageLayout,
): (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val dialogFragment = WideDialogFragment()

        // The four integers are passed positionally, in the same order they were received in the
        // constructor.
        val dialogParams = DialogParams(
            firstValue, secondValue, thirdValue, fourthValue, onConfirm, options, sortOrder
        )

        // setParams is called inside a coroutine on the dialog's own lifecycleScope, which is
        // cancelled when the fragment's lifecycle is destroyed.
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
