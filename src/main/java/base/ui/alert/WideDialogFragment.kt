/*
 * Shows a DialogView inside a full-width dialog fragment whose content is supplied after the
 * fragment is created. Callers pass a DialogParams to setParams, which emits it into a state flow.
 * drawContent collects that flow and the view model's locale, then renders the dialog under a
 * context localized to that locale. onStart widens the window and gives it a rounded background.
 */
package base.ui.alert

import android.view.ViewGroup.LayoutParams
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.lifecycleScope
import app.compose.ContextLocal
import com.alrovex.client.R
import com.alrovex.client.base.ui.dialog.WideDialogViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WideDialogFragment: ComposeDialogFragment<WideDialogViewModel>(WideDialogViewModel::class) {
    companion object {
        @Composable
        fun Dialog(
            fragment: WideDialogFragment,
            params: DialogParams
        ) {
            // Closing from either the icon or the button dismisses this fragment.
            DialogView.render(params) {
                fragment.dismiss()
            }
        }
    }

    /**
     * Null until setParams runs; while it is null, drawContent draws nothing.
     */
    val paramsState = MutableStateFlow<DialogParams?>(null)

    /**
     * The emit runs in a coroutine on the fragment's lifecycle scope, so a call made after that
     * scope is cancelled has no effect.
     */
    fun setParams(params: DialogParams) {
        lifecycleScope.launch {
            paramsState.emit(params)
        }
    }

    @Composable
    override fun drawContent() {
        // Both values are read as Compose state, so new params or a locale change recompose the
        // dialog.
        val params = paramsState.collectAsState()
        val locale = viewModel.locale.collectAsState()

        // Content sees a context localized to the selected locale
        CompositionLocalProvider(
            ContextLocal.localizedContext provides contextUtils.applyLocale(LocalContext.current, locale.value)
        ) {
            params.value?.let { Dialog(this, it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because it exists only once the dialog is shown. MATCH_PARENT
        // replaces the default dialog width, and the null checks skip this step when no dialog is
        // created.
        dialog?.window?.apply {
            setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(R.drawable.rounded_dialog)
        }
    }
}
