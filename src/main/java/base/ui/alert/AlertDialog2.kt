/*
 * Hosts an alert dialog whose content comes from parameters set after the dialog is created.
 * setParams emits them into a state flow, and drawContent collects that flow and the view model's
 * locale. It provides a locale-applied context, then renders AlertDialogHost with dismiss as the
 * close action. onStart stretches the window to full width, with height wrapping the content.
 */
package base.ui.alert

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import app.compose.ContextLocal
import com.alrovex.client.base.ui.dialog.WideDialogViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AlertDialog2 : BaseDialog<WideDialogViewModel>(WideDialogViewModel::class) {

    /**
     * Null until setParams runs; drawContent draws nothing while it is null.
     */
    private val paramsState = MutableStateFlow<AlertDialogParams?>(null)

    @Composable
    fun renderDialog(
        params: AlertDialogParams,
    ) {
        // Passing ::dismiss lets either button close the dialog after its own handler has run.
        AlertDialogHost(
            params = params,
            onDismiss = ::dismiss
        )
    }

    @Composable
    override fun drawContent() {
        val params by paramsState.collectAsState()
        // Locale changes recompose the content with a fresh locale-applied context in
        // ContextLocal.localizedContext.
        val locale by viewModel.locale.collectAsState()
        CompositionLocalProvider(
            ContextLocal.localizedContext provides contextUtils.applyLocale(
                LocalContext.current,
                locale
            )
        ) {
            params?.let { params ->
                renderDialog(
                    params = params
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setParams(
        params: AlertDialogParams,
    ) {
        // The emit runs in a launched coroutine. The new params reach the screen on a later
        // recomposition, not during this call, and replace any earlier ones.
        lifecycleScope.launch {
            paramsState.emit(params)
        }
    }

}
