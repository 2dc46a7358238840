/*
 * Builds the sign-up screen as one scrolling, centred column: a header, title and info texts, a
 * white card that hosts RegisterContentScreen, a submit button and a legal-links text. The six
 * text-field states live here, are saved through TextFieldSaver, and are handed down to
 * RegisterContentScreen with the other constructor values. The email or phone field is prefilled
 * depending on which loginType variant arrives. The button reads uiState for its loading and
 * enabled state, and its click runs two steps in order: clear focus, then onSignUpClick. Content
 * must run inside a BoxWithConstraints, because the button width comes from that scope's maxWidth.
 */
package app.register

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alrovex.client.R
import com.alrovex.client.base.ui.LinkTarget
import com.alrovex.client.base.ui.LoadState
import com.alrovex.client.domain.model.Country
import com.alrovex.client.domain.model.LoginType
import app.ui.AppTextStyles
import app.ui.Destination
import app.ui.ScreenHeader
import app.ui.TransitionButton
import app.ui.Saver as TextFieldSaver
import ui.richtext.ClickableText
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Holds the dependencies and callbacks the screen needs as constructor values, so Content itself
 * takes no parameters.
 */
@OptIn(ExperimentalMaterialApi::class)
class RegistrationScreenContent(
    private val scrollState: ScrollState,
    private val onBackClick: () -> Unit,
    private val stateFlags: Int,
    private val uiState: RegisterForm.Register,
    private val onAction: (Destination) -> Unit,
    private val loginType: LoginType,
    private val coroutineScope: CoroutineScope,
    private val onFormChanged: (RegisterForm.Register) -> Unit,
    private val selectedCountry: Ref.ObjectRef<Country>,
    private val keyboardController: LazyListState,
    private val countries: List<Country>,
    private val snackbarState: ModalBottomSheetState,
    private val onSignUpClick: () -> Unit
) {

    @Composable
    fun BoxWithConstraintsScope.Content() {
        // The same ScrollState drives this column's verticalScroll and is also passed to
        // RegisterContentScreen, so both work with one scroll position.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)
            .composed(factory = ThemeColorModifier)
            .composed(factory = ThemeBrushModifier),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // With rememberSaveable, the init lambda runs only when no saved value exists; after
            // recreation the text comes back through TextFieldSaver instead of starting empty
            // again.
            val firstNameValue = rememberSaveable(saver = TextFieldSaver) {
                mutableStateOf(TextFieldValue())
            }
            val lastNameValue = rememberSaveable(saver = TextFieldSaver) {
                mutableStateOf(TextFieldValue())
            }
            val emailValue = rememberSaveable(saver = TextFieldSaver) {
                // The safe cast yields null for any non-email login, so with LoginType.Phone this
                // field starts with empty text.
                mutableStateOf(TextFieldValue((loginType as? LoginType.Email)?.email.orEmpty()))
            }
            val phoneValue = rememberSaveable(saver = TextFieldSaver) {
                // Mirror of the email case: only LoginType.Phone prefills the phone text.
                mutableStateOf(TextFieldValue((loginType as? LoginType.Phone)?.phone.orEmpty()))
            }
            val passwordValue = rememberSaveable(saver = TextFieldSaver) {
                mutableStateOf(TextFieldValue())
            }
            val additionalValue = rememberSaveable(saver = TextFieldSaver) {
                mutableStateOf(TextFieldValue())
            }
            ScreenHeader(onBackClick = onBackClick)
            Text(
                text = stringResource(R.string.authentication_sign_up_title_label),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyles.title
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.authentication_sign_up_info_label),
                modifier = Modifier.padding(horizontal = 24.dp),
                textAlign = TextAlign.Center,
                style = AppTextStyles.body
            )
            Spacer(modifier = Modifier.height(24.dp))
            Card(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(8.dp),
                backgroundColor = Color.White
            ) {
                // Arguments are passed by position, and several of them share the
                // MutableState<TextFieldValue> type, so swapping two of them (for example first
                // and last name) would still compile; the order must match RegisterContentScreen's
                // parameter list.
                RegisterContentScreen(
                    uiState,
                    firstNameValue,
                    scrollState,
                    coroutineScope,
                    onFormChanged,
                    lastNameValue,
                    emailValue,
                    phoneValue,
                    selectedCountry,
                    keyboardController,
                    countries,
                    snackbarState,
                    passwordValue,
                    additionalValue,
                    onSignUpClick
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Read during composition because a CompositionLocal cannot be read inside the
            // non-composable onClick lambda below.
            val focusManager = LocalFocusManager.current
            // The button shows its loading state exactly while uiState.isLoading is true, and is
            // idle otherwise.
            val signUpButtonState =
                if (uiState.isLoading) LoadState.Loading else LoadState.Idle
            val buttonPadding = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth()
                .padding(horizontal = 16.dp)
            // Enabled follows uiState.buttonEnabled, which the view model recomputes on every form
            // edit.
            TransitionButton(
                state = signUpButtonState,
                text = stringResource(R.string.authentication_submit_button_label),
                modifier = buttonPadding,
                enabled = uiState.buttonEnabled,
                maxWidth = this@Content.maxWidth,
                onClick = {
                    focusManager.clearFocus()
                    onSignUpClick()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The string resource is the full sentence, and each LinkTarget.Url pairs a label
            // string with its link string; the array is spread into the vararg, and taps are
            // reported through onAction.
            ClickableText(
                R.string.registration_membership_conditions_privacy_policy_label,
                AppTextStyles.caption.copy(textAlign = TextAlign.Center),
                AppTextStyles.captionLink,
                *arrayOf(
                    LinkTarget.Url(
                        stringResource(R.string.registration_membership_conditions_label),
                        stringResource(R.string.registration_membership_conditions_link)
                    ),
                    LinkTarget.Url(
                        stringResource(R.string.registration_cookie_privacy_policy_label),
                        stringResource(R.string.registration_cookie_privacy_policy_link)
                    )
                ),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                onClick = onAction
            )
            // Bottom spacing so the last text does not sit at the very edge of the scroll area.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

}
