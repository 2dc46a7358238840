/*
 * Hosts the main Compose screen. drawContent collects the view model's state and locale, provides
 * the navigator and a locale-adjusted context to the tree, and shows the intro dialog while the
 * state asks for it. onCreate runs navigator events against this activity while it is resumed.
 * navigator and contextUtils are lateinit, so reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.alrovex.client.ui.alrovex

import android.os.Bundle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activity.HiltActivityBase
import app.activity.AlrovexScreen
import app.device.ContextUtils
import app.navigation3.LocalNavigator
import app.navigation3.NavigationController
import app.ui.IntroDialogStyles
import com.alrovex.client.R
import app.compose.ContextLocal
import kotlinx.coroutines.launch

class AlrovexActivity : HiltActivityBase<AlrovexViewModel>(AlrovexViewModel::class) {
    lateinit var contextUtils: ContextUtils

    @Composable
    override fun drawContent() {
        val viewModel: AlrovexViewModel = this.viewModel
        val viewState = viewModel.state.collectAsState()
        val locale = viewModel.localeFlow().collectAsState()
        CompositionLocalProvider(
            LocalNavigator provides navigator,
            ContextLocal.localizedContext provides contextUtils.applyLocale(LocalContext.current, locale.value)
        ) {
            MaterialTheme {
                AlrovexScreen(viewModel)
                // When the flag turns false, the dialog composable leaves composition and its
                // LaunchedEffect is cancelled.
                if (viewState.value.showIntroductoryDialog) {
                    ShowIntroductoryDialog(navigator = navigator)
                }
            }
        }
    }

    @Composable
    fun ShowIntroductoryDialog(navigator: NavigationController) {
        val startIndex = 0
        val unformattedText = stringResource(R.string.introductory_dialog_word_to_bold)
        val formattedText = stringResource(R.string.introductory_dialog_body)
        // The range offsets refer to the body string that openPage also receives by id. For
        // example, the word "new" in "Try new games" gives start 4 and end 7. If the word is
        // absent, indexOf returns -1 and the range starts there.
        val boldIndex = formattedText.indexOf(unformattedText, startIndex)
        val boldStyle = SpanStyle(fontWeight = FontWeight.Bold)
        val list = listOf(AnnotatedString.Range(
            item = boldStyle,
            start = boldIndex,
            end = boldIndex + unformattedText.length
        ))
        // Keyed on Unit, openPage runs once each time the dialog enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // The four ids are icon, title, body and button, in the order the dialog reads them.
            navigator.openPage(
                R.drawable.ic_party_yarn,
                R.string.introductory_dialog_title,
                R.string.introductory_dialog_body,
                R.string.introductory_dialog_button,
                pages = list,
                layout = IntroDialogStyles.pageLayout
            )
        }
    }

    lateinit var navigator: NavigationController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // repeatOnLifecycle starts collecting each time the activity reaches RESUMED and cancels
        // when it drops below that state. Each event is a function applied to this activity, so
        // navigation only touches a resumed activity.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                navigator.events2.collect { it(this@AlrovexActivity) }
            }
        }
    }
}
