/*
 * Hosts a subclass's composable inside the dialog-fragment base, so the view model, lifecycle
 * forwarding and navigation come from BaseDialogFragment.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.device.ContextUtils
import kotlin.reflect.KClass

internal abstract class BaseComposeFragment<VM : BaseViewModel>(viewModelClass: KClass<VM>) : BaseDialogFragment<VM>(viewModelClass) {

    lateinit var contextUtils: ContextUtils

    @Composable
    abstract fun drawContent()

    /**
     * Returns a fresh ComposeView on each call, with drawContent wrapped in MaterialTheme so
     * material components pick up the default theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                setContent {
                    MaterialTheme {
                        drawContent()
                    }
                }
            }
        }
    }
}
