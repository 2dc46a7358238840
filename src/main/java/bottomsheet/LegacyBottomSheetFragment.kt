/*
 * Shows a Compose bottom sheet dialog whose content can be replaced at runtime. Callers push a
 * composable through setContent into a state flow. The ComposeView collects that flow with the
 * view model's locale flow and draws the content inside MaterialTheme. The navigator and a
 * locale-adjusted context are provided as composition locals. onCreate applies the dialog theme,
 * onViewCreated expands the sheet, and onResume notifies the view model.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.device.ContextUtils
import app.compose.ContextLocal
import app.navigation3.LocalNavigator
import app.navigation3.NavigationController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.alrovex.client.R
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.ui.base.databinding.DialogBottomsheetBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LegacyBottomSheetFragment: Hilt_LegacyBottomSheetFragment() {

    /**
     * The store producer is the fragment's own viewModelStore, so the view model is scoped to this
     * sheet rather than its activity.
     */
    private val viewModel: LegacyBottomSheetViewModel by createViewModelLazy(
        LegacyBottomSheetViewModel::class, { viewModelStore }
    )

    @Inject
    lateinit var navigator: NavigationController

    @Inject
    lateinit var contextUtils: ContextUtils

    /**
     * Starts with the empty default, and a state flow keeps only the latest composable, so each
     * setContent call replaces the previous content.
     */
    var contentFlow = MutableStateFlow(BottomSheetComposables.bottomSheetContent)

    fun setContent(content: @Composable () -> Unit) {
        // Emitting into a MutableStateFlow does not suspend, so the coroutine only hands the value
        // over.
        lifecycleScope.launch {
            contentFlow.emit(content)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ComposeBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            AndroidViewBinding(
                factory = DialogBottomsheetBinding::inflate
            ) {
                view.setContent {
                    // Both flows are read as state, so new content or a new locale recomposes the
                    // sheet.
                    val content by contentFlow.collectAsState()
                    val locale by viewModel.localeFlow().collectAsState()
                    CompositionLocalProvider(
                        LocalNavigator provides navigator,
                        ContextLocal.localizedContext provides contextUtils.applyLocale(LocalContext.current, locale)
                    ) {
                        MaterialTheme {
                            content()
                        }
                    }
                }

            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the sheet comes back to the foreground, not only on first display.
        viewModel.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expansion is skipped when there is no dialog or when the sheet frame is not found.
        dialog?.apply {
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                // STATE_EXPANDED opens the sheet at full height instead of the partly shown
                // collapsed state.
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

}
