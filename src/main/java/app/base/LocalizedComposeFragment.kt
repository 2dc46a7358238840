/*
 * Builds a full-size Compose view for fragments. The content sees window insets, the nearest
 * back-press dispatcher owner and a context with the current locale applied. The locale comes from
 * LocaleDelegate's flow as Compose state, so a new locale recomposes the content with a freshly
 * localized context. The localized context goes through ContextLocal, and LocalContext itself
 * stays unchanged.
 */
package app.base

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.compose.ContextLocal
import app.device.ContextUtils
import androidx.compose.ui.platform.ComposeView as ComposeHostView
import app.locale.LocaleDelegate
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ViewWindowInsetObserver
import kotlin.reflect.KClass

internal abstract class LocalizedComposeFragment<VM : BaseViewModel>(viewModelClass: KClass<VM>) : BaseFragment<VM>(viewModelClass) {

    lateinit var contextUtils: ContextUtils
    lateinit var localeDelegate: LocaleDelegate

    @Composable
    abstract fun drawContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeHostView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Insets are not consumed, so views below this one still receive them, and animated
            // inset changes are reported.
            val windowInsets = ViewWindowInsetObserver(this).start(
                consumeWindowInsets = false,
                windowInsetsAnimationsEnabled = true
            )

            setContent {
                // Reading locale.value below makes a locale change recompose the content and
                // rebuild the localized context.
                val locale = localeDelegate.localeFlow().collectAsState()

                // Walk the context wrappers up to the hosting back-press dispatcher owner
                var innerContext: Context = LocalContext.current
                var ownerContext: Context? = null
                // The walk ends at the first context that is not a wrapper, so owners are only
                // found among wrappers, such as the activity.
                while (innerContext is ContextWrapper) {
                    if (innerContext is OnBackPressedDispatcherOwner) {
                        ownerContext = innerContext
                        break
                    }
                    innerContext = innerContext.baseContext
                }
                // The hosting chain must contain an owner: if none is found, the non-null
                // assertion throws while the content is being composed.
                val dispatcherOwner = ownerContext!! as OnBackPressedDispatcherOwner

                CompositionLocalProvider(
                    LocalWindowInsets provides windowInsets,
                    LocalOnBackPressedDispatcherOwner provides dispatcherOwner,
                    ContextLocal.localizedContext provides contextUtils.applyLocale(LocalContext.current, locale.value)
                ) {
                    MaterialTheme {
                        drawContent()
                    }
                }
            }
        }
    }
}
